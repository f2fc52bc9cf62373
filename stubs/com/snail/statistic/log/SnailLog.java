/*
 * Stand-in for the com.snail SDK's data collection (com.snail.statistic.log.SnailLog); the SDK and
 * its statistics server can't be had here. dataCollectionInit stores the game's values and the
 * address; each collect call POSTs its event, with those values and its own, to that address.
 * Errors go to the call listener set on SnailApp.
 */
package com.snail.statistic.log;

import android.content.Context;
import android.util.Log;

import com.snail.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class SnailLog {
	private static final String TAG = "SnailLog";
	private static Map<String, String> init;
	private static String url;

	public static void dataCollectionInit(int gameId, int serverId, String serverIp, String account,
			String roleName, String channelId, String url, String resolution) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("gameId", String.valueOf(gameId));
		values.put("serverId", String.valueOf(serverId));
		values.put("serverIp", serverIp);
		values.put("account", account);
		values.put("roleName", roleName);
		values.put("channelId", channelId);
		values.put("resolution", resolution);
		init = values;
		SnailLog.url = url;
	}

	public static void collectLogin(Context context, boolean isSuccess, int actTime) {
		collect("login", "isSuccess", String.valueOf(isSuccess), "actTime", String.valueOf(actTime));
	}

	public static void collectCreateRole(Context context, int actTime) {
		collect("createRole", "actTime", String.valueOf(actTime));
	}

	public static void collectActivation(Context context) {
		collect("activation");
	}

	public static void collectLoadResource(Context context, boolean isSuccess) {
		collect("loadResource", "isSuccess", String.valueOf(isSuccess));
	}

	public static void collectLoginAgain(Context context, boolean isSuccess) {
		collect("loginAgain", "isSuccess", String.valueOf(isSuccess));
	}

	public static void collectStart(Context context) {
		collect("start");
	}

	public static void collectOffLine(Context context, int actTime, int putTime) {
		collect("offLine", "actTime", String.valueOf(actTime), "putTime", String.valueOf(putTime));
	}

	public static void collectLogout(Context context, int actTime, int putTime) {
		collect("logout", "actTime", String.valueOf(actTime), "putTime", String.valueOf(putTime));
	}

	public static void collectCustomEvent(Context context, int eventID, int actTime, String content) {
		collect("customEvent", "eventID", String.valueOf(eventID), "actTime", String.valueOf(actTime),
				"content", content);
	}

	/** keyValues: the event's own parameter names, each followed by its value. */
	private static void collect(String event, String... keyValues) {
		if (url == null) {
			Log.w(TAG, event + ": dataCollectionInit not called, nothing to send to");
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("event", event);
		params.putAll(init);
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		HttpUtil.post(url, params, null);
	}
}
