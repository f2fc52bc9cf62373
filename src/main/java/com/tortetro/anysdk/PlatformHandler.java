/*
 * Runs platform requests on the looper it is built with. Each Message's what code picks one
 * SnailAnySDKUser call, and its Bundle carries that call's arguments by key. The single listener
 * built here goes to the platform only in the init case, so init, login, logout and order results
 * reach Unity through it only after a code-1 message has run.
 */
package com.tortetro.anysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tortetro.joinutil.SnailAnySDKListener;
import com.tortetro.joinutil.SnailAnySDKUser;

/**
 * Turns MainActivity's message codes into SnailAnySDKUser calls; the platform's results go to
 * Unity through HttpListener.
 */
public class PlatformHandler extends Handler {

	private static final String TAG = "PlatformHandler";
	private final Activity activity;

	/**
	 * Each callback passes its arguments in order and HttpListener joins them with '|'; e.g. code
	 * 2, "uid", "tok" and an empty loginStr reach Unity as "2|uid|tok|".
	 */
	private final SnailAnySDKListener listener = new SnailAnySDKListener() {
		@Override
		public void onInitFinished(int code) {
			HttpListener.callback("InitFinished", new Object[] { code });
		}

		@Override
		public void onLoginFinished(int code, String uid, String token, String loginStr) {
			HttpListener.callback("LoginFinished", new Object[] { code, uid, token, loginStr });
		}

		@Override
		public void onLogoutFinished(int code, String message) {
			HttpListener.callback("LogoutFinished", new Object[] { code, message });
		}

		@Override
		public void onPaymentCreateNoOrderCallback(String orderNo) {
			HttpListener.callback("PaymentCreateNoOrder", new Object[] { orderNo });
		}
	};

	public PlatformHandler(Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(TAG, "handleMessage " + msg.what);
		SnailAnySDKUser user = SnailAnySDKUser.getInstance();
		Bundle b = msg.getData();
		switch (msg.what) {
		case 1:
			// A key missing from the Bundle reads as 0 for getInt and false for getBoolean.
			user.callInitFunction(activity, b.getInt("orientation"), b.getBoolean("debugMode"), listener);
			break;
		case 2:
			user.callLoginFunction(activity);
			break;
		case 3:
			user.callLogoutFunction(activity);
			break;
		case 4:
			// The keys are read in callPayFunction's argument order; a missing string key reads as
			// null.
			user.callPayFunction(activity, b.getString("serial"), b.getString("productId"), b.getInt("amount"),
					b.getInt("price"), b.getString("productName"), b.getString("desc"), b.getString("userId"),
					b.getString("backURL"));
			break;
		case 5:
			user.callSwitchAccountFunction();
			break;
		case 6:
			// Unlike the other codes this answers at once, sending "true" or "false" to Unity as
			// OnhasSwitchAccountCallback.
			HttpListener.getInstance("hasSwitchAccount").onCallBack(
					String.valueOf(user.callHasSwitchAccountFunction()));
			break;
		case 7:
			user.callCreateOrderFunction(activity, b.getString("strGameID"), b.getString("strServrID"),
					b.getString("strAccountID"), b.getString("extra"));
			break;
		case 8:
			// The platform reads debugMode only from a new intent.
			Intent intent = new Intent();
			intent.putExtra("debugMode", b.getBoolean("debugMode"));
			user.callonNewIntentFunction(intent);
			break;
		// Other codes are only logged by the line above.
		default:
			break;
		}
	}
}
