package com.tortetro.anysdk;

import android.text.TextUtils;

import com.snail.SnailCallListener;
import com.unity3d.player.UnityPlayer;

/**
 * Sends the answer to a call back to Unity as On<name>Callback on MainActivity.GAME_OBJECT.
 */
public class HttpListener implements SnailCallListener {

	private final String name;

	private HttpListener(String name) {
		this.name = name;
	}

	public static HttpListener getInstance(String name) {
		return new HttpListener(name);
	}

	@Override
	public void onCallBack(String result) {
		UnityPlayer.UnitySendMessage(MainActivity.GAME_OBJECT, "On" + name + "Callback", result);
	}

	/**
	 * Sends values joined by "|", e.g. {2, "uid", "tok"} gives "2|uid|tok".
	 */
	public static void callback(String name, Object[] values) {
		getInstance(name).onCallBack(TextUtils.join("|", values));
	}
}
