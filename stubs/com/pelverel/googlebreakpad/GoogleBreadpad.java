/*
 * Stand-in for the Breakpad native crash library (com.pelverel.googlebreakpad.GoogleBreadpad);
 * the native library can't be had here. nativeTestCrash throws an Error where the native crash
 * would end the app.
 */
package com.pelverel.googlebreakpad;

import android.util.Log;

public class GoogleBreadpad {
	public static boolean enable = false;

	public static void nativeTestCrash() {
		Log.e("GoogleBreadpad", "nativeTestCrash, native catcher enabled: " + enable);
		throw new Error("native test crash");
	}
}
