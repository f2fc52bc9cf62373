/*
 * Stand-in for the com.snail SDK's local notifications (com.snail.pushservice.TimerNotification);
 * the SDK can't be had here. It sets AlarmManager alarms whose broadcast NotificationReceiver
 * turns into the notification last set with setNotification.
 */
package com.snail.pushservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class TimerNotification {
	private static final String TAG = "TimerNotification";
	// Each alarm gets its own request code, counted here, so that alarms set one after another
	// keep their own title and message; cancelNotification cancels every code counted.
	private static final String PREFS = "snail_timer_notification";
	private static final String COUNT = "alarms";
	private static TimerNotification instance;
	private Context context;
	private int icon;
	private int largeIcon;
	private String title;
	private String message;

	public static TimerNotification getInstance(Context context) {
		if (instance == null) {
			instance = new TimerNotification();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setNotification(int icon, String title, String message) {
		setNotification(icon, 0, title, message);
	}

	public void setNotification(int icon, int largeIcon, String title, String message) {
		this.icon = icon;
		this.largeIcon = largeIcon;
		this.title = title;
		this.message = message;
	}

	/** Once, today at hour:minute, or tomorrow if that time has passed. */
	public void notifyAt(int hour, int minute) {
		alarm().set(AlarmManager.RTC_WAKEUP, next(hour, minute, -1), pending());
	}

	public void notifyAfterMinutes(int minutes) {
		alarm().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000L, pending());
	}

	public void notifyEverydayAt(int hour, int minute) {
		alarm().setRepeating(AlarmManager.RTC_WAKEUP, next(hour, minute, -1), AlarmManager.INTERVAL_DAY,
				pending());
	}

	/** Every week on day week (1 Monday ... 6 Saturday, 7 or 0 Sunday) at hour:minute. */
	public void notifyWeeklyAt(int week, int hour, int minute) {
		alarm().setRepeating(AlarmManager.RTC_WAKEUP, next(hour, minute, week % 7 + 1),
				AlarmManager.INTERVAL_DAY * 7, pending());
	}

	public void cancelNotification() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int count = prefs.getInt(COUNT, 0);
		for (int i = 0; i < count; i++) {
			alarm().cancel(PendingIntent.getBroadcast(context, i, new Intent(context,
					NotificationReceiver.class), 0));
		}
		prefs.edit().putInt(COUNT, 0).commit();
		Log.d(TAG, "cancelled " + count + " alarms");
	}

	/**
	 * The first time from now at hour:minute, on the given Calendar day of week, or any day when
	 * dayOfWeek is -1.
	 */
	private static long next(int hour, int minute, int dayOfWeek) {
		Calendar now = Calendar.getInstance();
		Calendar at = (Calendar) now.clone();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, minute);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		if (dayOfWeek != -1) {
			at.add(Calendar.DAY_OF_MONTH, (dayOfWeek - at.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		}
		if (!at.after(now)) {
			at.add(Calendar.DAY_OF_MONTH, dayOfWeek == -1 ? 1 : 7);
		}
		return at.getTimeInMillis();
	}

	private AlarmManager alarm() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/** A new alarm's broadcast to NotificationReceiver, carrying the notification set. */
	private PendingIntent pending() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int id = prefs.getInt(COUNT, 0);
		prefs.edit().putInt(COUNT, id + 1).commit();
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra(NotificationReceiver.ID, id);
		intent.putExtra(NotificationReceiver.ICON, icon);
		intent.putExtra(NotificationReceiver.LARGE_ICON, largeIcon);
		intent.putExtra(NotificationReceiver.TITLE, title);
		intent.putExtra(NotificationReceiver.MESSAGE, message);
		Log.d(TAG, "alarm " + id + ": " + title);
		return PendingIntent.getBroadcast(context, id, intent, 0);
	}
}
