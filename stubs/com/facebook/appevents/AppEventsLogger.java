/*
 * Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger); the
 * SDK and its servers can't be had here. Each event is written to the log with its parameters,
 * and deactivateApp logs how long the app was active.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";
	private static long activatedAt = -1;

	private final String packageName;

	private AppEventsLogger(Context context) {
		packageName = context.getPackageName();
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public void logEvent(String eventName) {
		logEvent(eventName, null);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.d(TAG, "logEvent " + packageName + " " + eventName + " " + parameters);
	}

	public static void activateApp(Context context) {
		activatedAt = SystemClock.elapsedRealtime();
		Log.d(TAG, "activateApp " + context.getPackageName());
	}

	public static void deactivateApp(Context context) {
		long seconds = activatedAt < 0 ? 0 : (SystemClock.elapsedRealtime() - activatedAt) / 1000;
		Log.d(TAG, "deactivateApp " + context.getPackageName() + " active " + seconds + " s");
	}
}
