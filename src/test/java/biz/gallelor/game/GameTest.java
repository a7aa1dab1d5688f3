/*
 * Launching runs Main through create, start and resume, and each test ends by destroying it unless
 * the test already did, so FB's trackers end with their test.
 */
package biz.gallelor.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import biz.gallelor.cake.house.normal.freefull.android.google.global.Main;
import com.facebook.login.LoginManager;
import engine.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Each test starts as the device does, with Main launched, the user logged out and the engine's record empty.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<Main> controller;
	Main main;

	@Before
	public void launch() {
		// Logging out before Main exists and before clearing the record keeps that logout out of
		// any FB and out of the new record.
		LoginManager.getInstance().logOut();
		Engine.calls.clear();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	@After
	public void close() {
		if (!main.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
