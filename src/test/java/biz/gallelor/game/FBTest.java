/*
 * Checks FB through a launched Main, with the service's screens played by answer(): FB starts a
 * screen for a result, and its reply goes back through Main.onActivityResult to FB's callbacks.
 * Engine.calls records what reaches the engine, and the "mylog-fb" log shows what FB only logs.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphRequest;
import engine.Engine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FBTest extends GameTest {

	// The service's screen that FB started answers, as Main receives it.
	Intent answer(int resultCode, Intent data) {
		// Runs posted work first, so the screen FB asked for has been started.
		idle();
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		// Delivered as Main's activity result, which Main hands to FB.
		shadowOf(main).receiveResult(asked, resultCode, data);
		return asked;
	}

	void login() {
		FB.fbLogin();
		// A successful login as id 7, named Ann.
		answer(Activity.RESULT_OK, new Intent().putExtra("id", "7").putExtra("name", "Ann"));
	}

	@Test
	public void loginMakesTheUserCurrentAndTellsTheEngine() {
		login();
		assertTrue(FB.fbIsLogin());
		assertTrue(Engine.calls.contains("nativeFBLoginCB 1"));
	}

	@Test
	public void loginCancelledOrFailedTellsTheEngine3() {
		FB.fbLogin();
		answer(Activity.RESULT_CANCELED, null);
		FB.fbLogin();
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "refused"));
		// Both a cancel and an error answer give 3.
		assertEquals(List.of("nativeFBLoginCB 3", "nativeFBLoginCB 3"), Engine.calls);
		assertFalse(FB.fbIsLogin());
	}

	@Test
	public void logoutClearsTheLogin() {
		login();
		FB.fbLogout();
		idle();
		assertFalse(FB.fbIsLogin());
	}

	@Test
	public void findMeGivesTheProfileOrNulls() {
		FB.fbFindMe();
		idle();
		// With nobody logged in, the engine gets three nulls.
		assertEquals(List.of("nativeFBFindMeCB null null null"), Engine.calls);
		login();
		FB.fbFindMe();
		idle();
		// Once logged in, the call carries the profile's id and name.
		assertEquals("nativeFBFindMeCB 7 Ann email", Engine.calls.get(Engine.calls.size() - 1));
	}

	@Test
	public void findFriendsLogsTheAnswersFriends() throws Exception {
		FB.fbFindFriends(0); // no token: the request fails
		idle();
		login();
		GraphRequest.friends.put(new JSONObject().put("id", "8").put("name", "Bo Li").put("first_name", "Bo").put("installed", true));
		FB.fbFindFriends(0);
		idle();
		// Each friend is logged with its index and its fields in this format.
		assertTrue(ShadowLog.getLogsForTag("mylog-fb").stream()
				.anyMatch(log -> log.msg.equals("[0] : id[8] name[Bo Li] first_name[Bo] installed[true]")));
	}

	@Test
	public void inviteTellsTheEngineEachRecipientOrNone() {
		FB.fbInviteFriends("Come", "Bake with me", null);
		Intent asked = answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("to", new ArrayList<>(List.of("8", "9"))));
		assertEquals("Bake with me", asked.getStringExtra("message"));
		FB.fbInviteFriends("Come", "Bake with me", null);
		answer(Activity.RESULT_CANCELED, null);
		// An answer with recipients gives 0 and their count, then 1 with each id, then 2 with
		// null; a cancel gives 0 and 0, then the same 2 with null.
		assertEquals(List.of("nativeFBInviteFriendsCB 0 2", "nativeFBInviteFriendsCB 1 8", "nativeFBInviteFriendsCB 1 9",
				"nativeFBInviteFriendsCB 2 null", "nativeFBInviteFriendsCB 0 0", "nativeFBInviteFriendsCB 2 null"), Engine.calls);
	}

	@Test
	public void publishTellsTheEngine1OnSuccessElse0() {
		FB.fbPublish("Cakes", "desc", "Come and bake", "http://x/i.png", "http://x/");
		Intent asked = answer(Activity.RESULT_OK, new Intent().putExtra("id", "p1"));
		assertEquals("FEED", asked.getStringExtra("mode"));
		// The image link comes before the content link.
		assertEquals(List.of("http://x/i.png", "http://x/"), asked.getStringArrayListExtra("links"));
		FB.fbPublish("Cakes", "desc", "Come and bake", "http://x/i.png", "http://x/");
		answer(Activity.RESULT_CANCELED, null);
		FB.fbPublish("Cakes", "desc", "Come and bake", "http://x/i.png", "http://x/");
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "offline"));
		// Only success gives 1; a cancel or an error gives 0.
		assertEquals(List.of("nativeFBPublishCB 1", "nativeFBPublishCB 0", "nativeFBPublishCB 0"), Engine.calls);
	}

	@Test
	public void messageSendsTheLinkAndLogsTheAnswer() {
		FB.fbMessageFirends("http://x/");
		Intent asked = answer(Activity.RESULT_OK, new Intent().putExtra("id", "m1"));
		assertEquals(List.of("http://x/"), asked.getStringArrayListExtra("links"));
		assertTrue(ShadowLog.getLogsForTag("mylog-fb").stream().anyMatch(log -> log.msg.contains("onSuccess")));
	}

	@Test
	public void trackingEndsWithMain() {
		controller.pause().stop().destroy();
		// FB stopped tracking when Main was destroyed, so this logout doesn't reach the engine.
		FB.fbLogout();
		idle();
		assertTrue(Engine.calls.isEmpty());
	}
}
