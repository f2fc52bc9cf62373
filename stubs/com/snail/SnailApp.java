/*
 * Stand-in for the com.snail SDK's Application (com.snail.SnailApp); the SDK can't be had here.
 * It holds the context the other com.snail stand-ins use, the id of this launch of the app, and
 * the listener that hears the errors of the SDK's network calls.
 */
package com.snail;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

public class SnailApp extends Application {
	private static Context context;
	private static String lifeCycleID;
	private static SnailCallListener callListener;

	@Override
	public void onCreate() {
		super.onCreate();
		lifeCycleID = UUID.randomUUID().toString();
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}

	public static String getLifeCycleID() {
		return lifeCycleID;
	}

	public static void setCallListener(SnailCallListener listener) {
		callListener = listener;
	}

	public static SnailCallListener getCallListener() {
		return callListener;
	}
}
