package com.tortetro.sdk;

import android.util.Log;

/**
 * Logs only messages whose level is at least LEVEL. It starts at 1, letting everything through;
 * the platform's init raises it to 6 outside debug mode and a debugMode intent sets it back to 1.
 */
public class LogTool {
	public static int LEVEL = 1;

	public static void w(String tag, String msg) {
		if (Log.WARN >= LEVEL) {
			Log.w(tag, msg);
		}
	}
}
