/*
 * Checks App's static calls from a launched Main, each through what Android or the engine sees
 * afterwards. The engine's side is read from Engine.calls, which records each native callback as
 * its name and arguments, and idle() runs the work those calls post before a check. Robolectric's
 * shadows supply the keyboard, alarms, notifications, broadcasts and dialogs that are inspected.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import biz.gallelor.cake.house.normal.freefull.android.google.global.Main;
import biz.gallelor.cake.house.normal.freefull.android.google.global.R;
import billing.Billing;
import engine.Engine;

import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class AppTest extends GameTest {

	@Test
	public void startShowsTheLayoutWithTheHiddenFieldAndMakesFB() {
		// Main's content view holds the layout it built, whose first child is the text field.
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof App.ImeEditText);
		assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(Main.fb.activity == main);
	}

	@Test
	public void textEntryKeepsLettersAndDigitsAndHandsTheTextToTheEngine() {
		InputMethodManager imm = main.getSystemService(InputMethodManager.class);
		App.showEditText(true, "Name");
		idle();
		App.ImeEditText edit = App.app.edit;
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals("Name", edit.getHint().toString());
		assertTrue(edit.hasFocus() && shadowOf(imm).isSoftInputVisible());
		// DONE on an empty field leaves it open and sends nothing, as the final Engine.calls check
		// shows.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertEquals(View.VISIBLE, edit.getVisibility());
		for (char c : "ab!cdefghijklmnopq".toCharArray()) {
			edit.append(String.valueOf(c));
		}
		// The '!' is dropped and the text stops at 14 characters: of the 17 letters a to q, only a
		// to n stay.
		assertEquals("abcdefghijklmn", edit.getText().toString());
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertEquals(List.of("nativeTextFieldCB abcdefghijklmn"), Engine.calls);
		assertEquals(View.GONE, edit.getVisibility());
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void resumeReopensTheKeyboardThatWasUp() {
		InputMethodManager imm = main.getSystemService(InputMethodManager.class);
		App.showEditText(true, "Name");
		idle();
		controller.pause();
		// The keyboard is hidden between pause and resume, so only resume can bring it back.
		imm.hideSoftInputFromWindow(App.app.edit.getWindowToken(), 0);
		controller.resume();
		idle();
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void aesGivesBase64OfCbcWithTheZeroIvAndRefusesAWrongKeyOrBadInput() throws Exception {
		String code = App.AES_Encode("cake 123", "0123456789abcdef");
		// trim() drops any whitespace the Base64 encoder added after the text.
		assertEquals("fa2YoHKWfzEUvAKVHMG7uQ==", code.trim());
		assertEquals("cake 123", App.AES_Decode(code, "0123456789abcdef"));
		// A wrong key and input this cipher didn't produce are both refused with
		// GeneralSecurityException.
		assertThrows(GeneralSecurityException.class, () -> App.AES_Decode(code, "fedcba9876543210"));
		assertThrows(GeneralSecurityException.class, () -> App.AES_Decode("YWJj", "0123456789abcdef"));
	}

	@Test
	public void deviceFactsComeFromTheLocaleTheDeviceAndTheManifest() throws Exception {
		RuntimeEnvironment.setQualifiers("ko-rKR");
		assertEquals("KR", App.getRegion());
		// Korean maps to 1, Japanese to 2, and any other language, such as French, to 0.
		assertEquals(1, App.getLanguage());
		RuntimeEnvironment.setQualifiers("ja-rJP");
		assertEquals(2, App.getLanguage());
		RuntimeEnvironment.setQualifiers("fr-rFR");
		assertEquals(0, App.getLanguage());
		assertEquals(Build.MODEL, App.getModel());
		assertEquals("1.0", App.getGVersion());
		RandomAccessFile meminfo = new RandomAccessFile("/proc/meminfo", "r");
		// RAM is the number in the first line of /proc/meminfo, found by removing every non-digit.
		assertEquals(meminfo.readLine().replaceAll("\\D", ""), String.valueOf(App.getRam()));
		meminfo.close();
		assertEquals("known_version", App.getVersion());
		assertEquals("None", App.getMin());
	}

	@Test
	public void shortcutBroadcastNamesTheAppItsIconAndMainsLaunch() {
		App.addShortcut();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		// The legacy launcher broadcast carries the name, the icon resource and the launch intent.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
		assertEquals(main.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(main.getResources().getResourceName(R.mipmap.ic_launcher), icon.resourceName);
		Intent launch = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void localNotificationFiresAfterTheDelayAndOpensMain() throws Exception {
		App.addLocalNotification(60, "Play", "Cakes are ready");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
		// The delay is in seconds: 60 sets the alarm 60000 ms after scheduling, and the few ms
		// passed since then make the range.
		assertTrue(ahead > 59000 && ahead <= 60000);
		// Sending the alarm's PendingIntent delivers the broadcast that NotifyReceiver turns into
		// the notification.
		alarm.operation.send();
		idle();
		Notification shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Cakes are ready", shadowOf(shown).getContentText());
		assertEquals("Play", shown.actions[0].title.toString());
		assertEquals(Main.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(Main.class.getName(), shadowOf(shown.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
		App.addLocalNotification(60, "Eat", "Pies are ready");
		shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		idle();
		shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The second notification replaced the first, so the first in the list is the new one.
		assertEquals("Pies are ready", shadowOf(shown).getContentText());
	}

	@Test
	public void storeAnswersUnpaidUntilMarkedPaid() {
		App.storePurchase("cake_pack");
		idle();
		// Marked paid only after the purchase, so the purchase answers 0 and the later search 1.
		Billing.markPaid("cake_pack");
		App.storeSearch("cake_pack");
		idle();
		assertEquals(List.of("nativeStorePurchaseCB 0 cake_pack", "nativeStoreSearchCB 1 cake_pack"), Engine.calls);
	}

	@Test
	public void busyIndicatorShowsAndGoes() {
		App.showActivityIndicator(1);
		idle();
		Dialog busy = ShadowDialog.getLatestDialog();
		assertTrue(busy.isShowing());
		// The indicator cannot be cancelled by the user.
		assertFalse(shadowOf(busy).isCancelable());
		App.showActivityIndicator(0);
		idle();
		assertFalse(busy.isShowing());
	}

	@Test
	public void quitFinishesMain() {
		App.killActivity();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void startActivityStartsItAndSwallowsAFailure() {
		App.startActivity(main, new Intent(main, Main.class));
		assertEquals(Main.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// From here an intent that no activity handles throws, so the next call passing proves
		// startActivity catches the failure.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		App.startActivity(main, new Intent("no.such.screen"));
	}
}
