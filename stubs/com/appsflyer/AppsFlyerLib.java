/*
 * Stand-in for the AppsFlyer SDK's tracker (com.appsflyer.AppsFlyerLib); the SDK and its servers
 * can't be had here. Each call and each event is written to the log with its values.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static AppsFlyerLib instance;

	private String devKey;
	private String currencyCode;

	public static AppsFlyerLib getInstance() {
		if (instance == null) {
			instance = new AppsFlyerLib();
		}
		return instance;
	}

	public void startTracking(Application application, String key) {
		devKey = key;
		Log.d(TAG, "startTracking " + application.getPackageName() + " devKey=" + key);
	}

	public void setCurrencyCode(String code) {
		currencyCode = code;
		Log.d(TAG, "setCurrencyCode " + code);
	}

	/** Logs the link the activity was opened with, if any. */
	public void sendDeepLinkData(Activity activity) {
		Log.d(TAG, "sendDeepLinkData " + activity.getIntent().getData());
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(TAG, "trackEvent " + eventName + " " + eventValues + " currency=" + currencyCode
				+ " devKey=" + devKey);
	}
}
