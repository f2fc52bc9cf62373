/*
 * Stand-in for the billing and sign-in service (com.cyrorel.BillingService); the service and its
 * servers are not rebuilt here. It keeps what it is told in DataCache and AccountManager, signs
 * in as a new guest, numbers orders itself and answers every payment unpaid unless a test's own
 * call (setNextPaymentPaid) says otherwise.
 */
package com.cyrorel;

import android.app.Activity;
import android.util.Log;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.LoginHttpApp;

import java.util.Locale;
import java.util.UUID;

public class BillingService {
	private static final String TAG = "BillingService";

	private static String[] nextLogin = null;
	private static boolean nextPaymentPaid = false;
	private static BillingCallback signInCallback = null;

	public static void setGameId(String gameId) {
		DataCache.getInstance().gameId = gameId;
	}

	public static void setLanguage(BillingLanguage language) {
		switch (language) {
			case JAPANESE:
				DataCache.getInstance().locale = Locale.JAPAN;
				break;
		}
	}

	public static void setVersion(BillingVersion version) {
		DataCache.getInstance().billingVersion = version;
	}

	public static void setServerId(String serverId) {
		DataCache.getInstance().serverId = serverId;
	}

	public static void setAccountId(Activity activity, String accountId) {
		AccountManager.setCurrentAccount(accountId, AccountManager.getCurrentAccount().getAccount());
	}

	/**
	 * Signs in as a new guest: answers "action.login" with 1 and {"type.random", account, token, ""},
	 * or with the args a test set through setNextLogin.
	 */
	public static void login(Activity activity, String type, BillingCallback callback) {
		signInCallback = callback;
		signIn(callback);
	}

	/** Signs in again as login does; the new account also reaches the handlers the sign-in registered. */
	public static void loginChange(Activity activity, String type, BillingCallback callback) {
		String[] args = signIn(callback);
		if (signInCallback != null && signInCallback != callback) {
			signInCallback.onResult(1, "action.login", args);
		}
	}

	private static String[] signIn(BillingCallback callback) {
		String[] args = nextLogin;
		nextLogin = null;
		if (args == null) {
			args = new String[] { "type.random", "guest" + UUID.randomUUID().toString().substring(0, 8),
					UUID.randomUUID().toString().replace("-", ""), "" };
		}
		AccountManager.setCurrentAccount(null, args[1]);
		LoginHttpApp.sessionId = UUID.randomUUID().toString();
		Log.d(TAG, "login " + args[0] + " " + args[1]);
		callback.onResult(1, "action.login", args);
		return args;
	}

	public static void logout(Activity activity) {
		Log.d(TAG, "logout " + AccountManager.getCurrentAccount().getAccount());
		AccountManager.setCurrentAccount(null, null);
		LoginHttpApp.sessionId = null;
	}

	/** Answers "action.create.order" with 1 and a new order number in args[0]. */
	public static void createOrderAbroad(Activity activity, String platformId, String warseId, String localPrice,
			String arg4, String arg5, String arg6, String arg7, BillingCallback callback) {
		String orderNo = UUID.randomUUID().toString().replace("-", "");
		Log.d(TAG, "createOrderAbroad platformId=" + platformId + " warseId=" + warseId + " localPrice="
				+ localPrice + " aid=" + AccountManager.getCurrentAccount().getAid() + " order=" + orderNo);
		callback.onResult(1, "action.create.order", new String[] { orderNo });
	}

	/** Answers "action.payment" unpaid (0) unless setNextPaymentPaid(true) was called before. */
	public static void paymentAbroad(Activity activity, String serial, BillingCallback callback) {
		int result = nextPaymentPaid ? 1 : 0;
		nextPaymentPaid = false;
		Log.d(TAG, "paymentAbroad " + serial + (result == 1 ? " paid" : " unpaid"));
		callback.onResult(result, "action.payment", new String[] { serial });
	}

	public static void loginSuccess(Activity activity) {
		Log.d(TAG, "loginSuccess " + AccountManager.getCurrentAccount().getAid());
	}

	public static void loginFail(Activity activity) {
		Log.d(TAG, "loginFail");
	}

	public static void userCenterButton(Activity activity, String type, BillingCallback callback) {
		Log.d(TAG, "userCenterButton");
	}

	public static void userCenterFloatViewShow(Activity activity, String type, BillingCallback callback) {
		Log.d(TAG, "userCenterFloatViewShow");
	}

	public static void userCenterFloatViewDismiss(Activity activity) {
		Log.d(TAG, "userCenterFloatViewDismiss");
	}

	/** For tests: the args the next login answers with, e.g. {"type.facebook", "", uid, token}. */
	public static void setNextLogin(String... args) {
		nextLogin = args;
	}

	/** For tests: whether the next payment answers paid. */
	public static void setNextPaymentPaid(boolean paid) {
		nextPaymentPaid = paid;
	}
}
