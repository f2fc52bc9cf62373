/*
 * Stand-in for the com.snail SDK's alarm receiver (com.snail.pushservice.NotificationReceiver); the
 * SDK can't be had here. The alarms TimerNotification sets are delivered here, and it posts the
 * notification they carry (icons by id, title and message).
 */
package com.snail.pushservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiver extends BroadcastReceiver {
	static final String ID = "id";
	static final String ICON = "icon";
	static final String LARGE_ICON = "largeIcon";
	static final String TITLE = "title";
	static final String MESSAGE = "message";

	@Override
	public void onReceive(Context context, Intent intent) {
		show(context, intent.getIntExtra(ID, 0), intent.getIntExtra(ICON, 0),
				intent.getIntExtra(LARGE_ICON, 0), intent.getStringExtra(TITLE),
				intent.getStringExtra(MESSAGE));
	}

	/** Posts a notification that opens the app when touched; largeIcon 0 means none. */
	static void show(Context context, int id, int icon, int largeIcon, String title, String message) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(icon)
				.setContentTitle(title).setContentText(message).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0));
		if (largeIcon != 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
				builder.build());
	}
}
