/*
 * Stand-in for the com.snail SDK's preferences helper (com.snail.util.ShareUtil); the SDK can't be
 * had here. It keeps int values in the app's SharedPreferences, through SnailApp's context.
 */
package com.snail.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.snail.SnailApp;

public class ShareUtil {
	private static final String PREFS = "snail_share";

	private static SharedPreferences prefs() {
		return SnailApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int read(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void save(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}
}
