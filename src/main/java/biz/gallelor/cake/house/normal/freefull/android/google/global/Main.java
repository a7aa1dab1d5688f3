/*
 * The game's activity: onCreate gives App an empty RelativeLayout as the whole screen and makes
 * FB, and the lifecycle callbacks pass on to them: pause and resume to App's banner, activity
 * results to FB, and destroy to FB's tracking. The store calls answer the engine at once through
 * Native.
 */
package biz.gallelor.cake.house.normal.freefull.android.google.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import biz.gallelor.game.App;
import biz.gallelor.game.FB;
import biz.gallelor.game.Native;
import billing.Billing;

public class Main extends Activity {

	/**
	 * Static, so it is reached as Main.fb; each onCreate replaces it.
	 */
	public static FB fb;
	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		app = new App(this, layout);
		fb = new FB(this);
	}

	public void killActivity() {
		finish();
	}

	public void storeSearch(String pid) {
		// Owned goes as 1 or 0, with the id's bytes in the platform's default charset.
		Native.nativeStoreSearchCB(Billing.owned(pid) ? 1 : 0, pid.getBytes());
	}

	public void storePurchase(String pid) {
		Native.nativeStorePurchaseCB(Billing.buy(pid) ? 1 : 0, pid.getBytes());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fb.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.pauseAdmob(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.pauseAdmob(false);
		if (app.keyboard) {
			app.sendMessage(App.HANDLER_REOPEN_IME_KEYBOARD, null);
		}
	}

	@Override
	protected void onDestroy() {
		// FB stops hearing login changes before Main goes, so a later logout no longer reaches the
		// engine.
		fb.stopTracking();
		super.onDestroy();
	}
}
