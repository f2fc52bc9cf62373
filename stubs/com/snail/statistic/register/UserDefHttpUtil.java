/*
 * Stand-in for the com.snail SDK's session statistics (com.snail.statistic.register.UserDefHttpUtil);
 * the SDK can't be had here, and its calls are given no address to send to, so each logs the
 * record it would send.
 */
package com.snail.statistic.register;

import android.app.Activity;
import android.util.Log;

public class UserDefHttpUtil {
	private static final String TAG = "UserDefHttpUtil";

	public static void resume(Activity activity, String channelId, String account, String gameId,
			String resolution) {
		record(activity, "resume", channelId, account, gameId, resolution, "");
	}

	public static void pause(Activity activity, String channelId, String account, String gameId,
			String resolution) {
		record(activity, "pause", channelId, account, gameId, resolution, "");
	}

	public static void event(Activity activity, String eventID, String channelId, String account,
			String gameId, String resolution, String isJailBreak) {
		record(activity, "event", channelId, account, gameId, resolution,
				" eventID=" + eventID + " isJailBreak=" + isJailBreak);
	}

	private static void record(Activity activity, String kind, String channelId, String account,
			String gameId, String resolution, String extra) {
		Log.d(TAG, kind + " record (no address to send to): package=" + activity.getPackageName()
				+ " channelId=" + channelId + " account=" + account + " gameId=" + gameId + " resolution="
				+ resolution + extra + " time=" + System.currentTimeMillis());
	}
}
