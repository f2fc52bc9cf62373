/*
 * Stand-in for the com.snail SDK's registration client
 * (com.snail.statistic.register.RegWebServiceNewClient); the SDK and its registration server can't
 * be had here. Each call POSTs its parameters to the address set with initRegisterServerAddress,
 * plus "/" and the call's name, and hands the answer, or the error, to its listener.
 */
package com.snail.statistic.register;

import android.app.Activity;
import android.util.Log;

import com.snail.SnailCallListener;
import com.snail.util.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegWebServiceNewClient {
	private static final String TAG = "RegWebService";
	private String address;
	private boolean debug;

	public void initRegisterServerAddress(String address) {
		this.address = address;
	}

	/** When on, each request and its answer are logged. */
	public void setDebugModel(boolean debug) {
		this.debug = debug;
	}

	public void commonRegister(Activity activity, String mobile, String password, String accessID,
			String accessPassword, String accessType, String accessSeed, String gameId, String channelId,
			String mobileNo, SnailCallListener listener) {
		call("commonRegister", listener, "mobile", mobile, "password", password, "accessID", accessID,
				"accessPassword", accessPassword, "accessType", accessType, "accessSeed", accessSeed,
				"gameId", gameId, "channelId", channelId, "mobileNo", mobileNo);
	}

	public void commonRegisterNew(Activity activity, String mobile, String password, String accessID,
			String accessPassword, String accessType, String accessSeed, String gameId, String channelId,
			String pid, String mobileNo, SnailCallListener listener) {
		call("commonRegisterNew", listener, "mobile", mobile, "password", password, "accessID", accessID,
				"accessPassword", accessPassword, "accessType", accessType, "accessSeed", accessSeed,
				"gameId", gameId, "channelId", channelId, "pid", pid, "mobileNo", mobileNo);
	}

	public void mobileRegister(Activity activity, String mobile, String password, String smsCode,
			String accessID, String accessPassword, String accessType, String accessSeed, String gameId,
			String channelId, SnailCallListener listener) {
		call("mobileRegister", listener, "mobile", mobile, "password", password, "smsCode", smsCode,
				"accessID", accessID, "accessPassword", accessPassword, "accessType", accessType,
				"accessSeed", accessSeed, "gameId", gameId, "channelId", channelId);
	}

	public void accountActive(String accout, String actKey, String gameId, String serverId,
			SnailCallListener listener) {
		call("accountActive", listener, "accout", accout, "actKey", actKey, "gameId", gameId,
				"serverId", serverId);
	}

	public void sendSMS(String mobile, SnailCallListener listener) {
		call("sendSMS", listener, "mobile", mobile);
	}

	public void OneKeyRegisterServlet(Activity activity, String channelid, String accessId,
			String accessPasswd, String accessType, String accessKey, String gameId,
			SnailCallListener listener) {
		call("OneKeyRegisterServlet", listener, "channelid", channelid, "accessId", accessId,
				"accessPasswd", accessPasswd, "accessType", accessType, "accessKey", accessKey,
				"gameId", gameId);
	}

	public void OneKeyRegisterServletNew(Activity activity, String channelid, String accessId,
			String accessPasswd, String accessType, String accessKey, String gameId, String pid,
			SnailCallListener listener) {
		call("OneKeyRegisterServletNew", listener, "channelid", channelid, "accessId", accessId,
				"accessPasswd", accessPasswd, "accessType", accessType, "accessKey", accessKey,
				"gameId", gameId, "pid", pid);
	}

	/** keyValues: parameter names, each followed by its value. */
	private void call(final String name, final SnailCallListener listener, String... keyValues) {
		if (address == null) {
			Log.e(TAG, name + ": no register server address set");
			listener.onCallBack("error:no register server address set");
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		String url = address + "/" + name;
		if (debug) {
			Log.d(TAG, "request " + url + " " + params);
		}
		HttpUtil.post(url, params, new SnailCallListener() {
			public void onCallBack(String result) {
				if (debug) {
					Log.d(TAG, "answer " + name + ": " + result);
				}
				listener.onCallBack(result);
			}
		});
	}
}
