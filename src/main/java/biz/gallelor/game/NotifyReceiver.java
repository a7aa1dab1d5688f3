/*
 * Each broadcast becomes a notification titled with the app name, with its text from the "msg"
 * extra and its one action labelled by "action"; tapping either the notification or the action
 * launches Main.
 */
package biz.gallelor.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import biz.gallelor.cake.house.normal.freefull.android.google.global.Main;
import biz.gallelor.cake.house.normal.freefull.android.google.global.R;

// Receives the alarm set by App.addLocalNotification and posts its notification, which opens Main.
public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String name = context.getString(R.string.app_name);
		Notification.Builder builder = new Notification.Builder(context);
		// From Android O a notification needs a channel; creating the "game" channel again on
		// later broadcasts changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("game", name, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "game");
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Main.class), 0);
		builder.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(name)
				.setContentText(intent.getStringExtra("msg"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.addAction(R.mipmap.ic_launcher, intent.getStringExtra("action"), open);
		// The fixed id 1 makes each new notification replace the one before.
		manager.notify(1, builder.build());
	}
}
