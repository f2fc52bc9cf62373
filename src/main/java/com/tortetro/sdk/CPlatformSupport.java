/*
 * Connects a game's generic platform calls, each passing an Object[] of positional arguments, to
 * BillingService for login, order creation and payment. It also reports marketing events to
 * AppsFlyer and the Facebook AppEventsLogger. getInstance hands out one shared object. onCreate
 * reads the channel name and AppsFlyer key from manifest meta-data and creates s_logger; init
 * registers the login callback and configures BillingService, and the result of login reaches the
 * listener through mLoginresult. createOrderNo stores strProductId and warseId, which the payment
 * callback in payForProduct reads later. One-shot events are guarded by boolean flags in the
 * AFCollect and MarketCollect SharedPreferences, so each fires only until its flag is stored.
 */
package com.tortetro.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.snail.google.gameservice.PlayGame;
import com.cyrorel.BillingCallback;
import com.cyrorel.BillingCallbackResult;
import com.cyrorel.BillingLanguage;
import com.cyrorel.BillingService;
import com.cyrorel.BillingVersion;
import com.cyrorel.data.DataCache;
import com.tortetro.joinutil.SnailAnySDKListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in instance fields of the getInstance object, while the owner activity,
 * orientation, debug flag and Facebook logger are static.
 */
public class CPlatformSupport implements IPlatformSupport {

	private final static String TAG = "appstore";
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static CPlatformSupport staInst = null;

	private String mAccessToken = null;
	/**
	 * Set by initSDK, login and onCreate, with the latest call winning. submitLogin, roleLevelUp,
	 * onPause, onResume, onDestroy and the login callback all read it, so one of those setters
	 * must run before them.
	 */
	private static Activity mOwnnerActivity;
	private static boolean mIsLandScape = false;
	private static int mOrientation = 0;
	/**
	 * When false, initSDK raises LogTool.LEVEL to 6. onNewIntent can switch it on, and while it is
	 * true createOrderNo puts DataCache into sandbox mode.
	 */
	private static boolean mDebugMode = false;
	private String mAccount;
	static boolean smIsCreatedFloatView = false;
	/**
	 * Created in onCreate. Every registration, purchase, login, level and VIP logEvent call
	 * depends on onCreate having run first.
	 */
	private static AppEventsLogger s_logger = null;
	/**
	 * Set by init, then used by the login, logout and order callbacks to report results back to
	 * the game.
	 */
	private SnailAnySDKListener snailAnySDKListener;

	private final String PARTNERID = "643";
	private static final String sm_strPartnerID = "007";
	/**
	 * Passed to BillingService.setGameId in initSDK.
	 */
	private static final String sm_strGameID = "44";

	private final boolean mSwitvhAccout = false;

	/**
	 * Both this field and mAccountId are set in createOrderNo, and mAccountId goes to
	 * BillingService.setAccountId before the order is created.
	 */
	private String mServerId = "";
	private String mAccountId = "";

	private String nRoleLevel = null;
	private String strRoleName = null;
	private String strRoleId = null;
	private String strServrID = null;
	private String strServrName = null;
	private String strAccountID = null;
	/**
	 * Product code that createOrderNo reads from channel_pay_jp.ini. It stays null when getWarseID
	 * finds no value, and the payment callback reports it as "sales_" followed by this value.
	 */
	private String warseId = null;
	private String platformId;
	/**
	 * Taken from the "productid" JSON key in createOrderNo and read afterwards by getWarseID and
	 * the payment callback, so createOrderNo has to come before payProduct.
	 */
	private String strProductId = null;
	
	/**
	 * Once initSDK runs, this holds mLoginresult for both action.login and action.bind.email.
	 * login hands it to BillingService.login.
	 */
	private BillingCallback mLoginClllback = new BillingCallback();
	

	Map<String, String> googleId = new HashMap<String, String>();
	private String appsFlyerKey = "";

	// login result
	private final int PLATFORM_LOGIN_SUCCESS = 1;
	private final int PLATFORM_LOGIN_FAIL = 0;
	private final int CENTERFLOATVIEWSHOW = 1;
	private final int CENTERFLOATVIEWDISMISS = 0;
	/**
	 * Starts at CENTERFLOATVIEWSHOW. submitLogin shows the float view and then sets this to
	 * CENTERFLOATVIEWDISMISS, so later role logins on this instance skip the float view.
	 */
	private int hasShowCenterFloatView = 1;
	
	/**
	 * Read from the SNAIL_CHANNEL_NAME meta-data in onCreate. getWarseID returns a code only when
	 * this equals android_japanGoogle.
	 */
	private String channelName = null;
	/**
	 * Holds the usdPrice string from the last createOrderNo call.
	 */
	private String amount = null;
	/**
	 * Acts only on a successful action.login. args[0] is the login type, args[1] the account, and
	 * args[2] and args[3] go to the listener. Indexes 0 to 3 are read without a length check, and
	 * vk and twitter also read index 4.
	 */
	private BillingCallbackResult mLoginresult = new BillingCallbackResult() {
		@Override
		public void onResult(int resultCode, String action, String[] args) {
			Log.v("BillingCallbackResult", "=====BillingCallbackResult======");
			if ("action.login".equals(action) && (resultCode == 1)) {
				boolean hasFBorGG = false;
				Log.d(TAG, "REQ_LOGIN BillingCallback:args[0]," + args[0]);
				Log.d(TAG, "REQ_LOGIN BillingCallback:args[1]," + args[1]);
				Log.d(TAG, "REQ_LOGIN BillingCallback:args[2]," + args[2]);
				// Turning nulls into empty strings keeps the concatenations and TextUtils.isEmpty
				// calls below from seeing null.
				args[0] = args[0] == null ? "" : args[0];
				args[1] = args[1] == null ? "" : args[1];
				args[2] = args[2] == null ? "" : args[2];
				args[3] = args[3] == null ? "" : args[3];

				String type = args[0];
				mAccount = args[1];
				SharedPreferences firstlogin = mOwnnerActivity.getSharedPreferences("AFCollect", Context.MODE_PRIVATE);
				// isRegistration stays false until the first successful login of any type stores
				// it, and it gates the one-time registration events below.
				boolean isRegistration = firstlogin.getBoolean("isRegistration", false);
				String reg = "";
				
				
				// Account logins report args[1] and args[2] with an empty login string. reg is
				// built only when no registration has been recorded yet.
				if ("type.common".equals(type) || "type.random".equals(type)) {
					snailAnySDKListener.onLoginFinished(2, args[1], args[2], "");
					if(!isRegistration)
					{
						reg = "snail"+"|"+args[1];
					}
				} else if ("type.facebook".equals(type)) {
					// no Facebook uid: generate a random placeholder
					if (TextUtils.isEmpty(args[2])) {
						UUID uid = UUID.randomUUID();
						// The placeholder is a fixed prefix plus the 32 hex digits of a random
						// UUID with its dashes removed, so each login without a uid gets a new
						// value.
						args[2] = "FUCKFBNONEUID" + uid.toString().replaceAll("-", "");
					}
					// Example: with args[3]="tok" and args[2]="123" the string is
					// "#facebook_gmidtok,123".
					String loginStr = "#facebook" + "_" + "gmid" + args[3] + "," + args[2];
					snailAnySDKListener.onLoginFinished(2, args[2], args[3], loginStr);
					hasFBorGG = true;
					if(!isRegistration)
					{
						reg = "snail"+"|"+"FaceBook";
					}
				} else if ("type.google".equals(type)) {
					String loginStr = "#google" + "_" + "gmid" + args[3] + "," + args[2];
					snailAnySDKListener.onLoginFinished(2, args[2], args[3], loginStr);
					hasFBorGG = true;
					if(!isRegistration)
					{
						reg = "snail"+"|"+"Google";
					}
				} else if ("type.vk".equals(type)) {
					String _midInfo = args[1];
					String _sid = args[2];
					String _access_token = args[3];
					String _type = args[4];

					// Example: token "t", type "s" and sid "9" give "#vk_gmidt$s,9". reg is set
					// here even when already registered, but it is only read inside the
					// isRegistration block below.
					String loginStr = "#vk" + "_" + "gmid" + _access_token + "$" + _type + "," + _sid;

					reg = "snail"+"|"+"VK";
					snailAnySDKListener.onLoginFinished(2, _sid, _access_token, loginStr);
				} else if ("type.twitter".equals(type)) {
					String _midInfo = args[1];
					String _sid = args[2];
					String _access_token = args[3];
					String _type = args[4];
					// Here the type comes after the sid: token "t", sid "9" and type "s" give
					// "#twitter_gmidt,9$s". This branch sets no reg, so a first twitter login
					// records an empty registrationInfo.
					String loginStr = "#twitter" + "_" + "gmid" + _access_token + "," + "" + _sid + "$" + _type;

					Log.d(TAG, "userId=" + _sid);
					
					snailAnySDKListener.onLoginFinished(2, _sid, _access_token, loginStr);
					// The token and args[4] are handed to TwitterShareUtil, with args[4] going in
					// as the secret.
					TwitterShareUtil.getInstance().setTokenAndSecret(_access_token, _type);
				} else {
					// Any unrecognised type reports code 1 with empty values to the listener.
					snailAnySDKListener.onLoginFinished(1, "", "", "");
				}
				
				// Runs for any success type. AppsFlyer gets every first registration, but Facebook
				// only gets the facebook and google ones, through hasFBorGG.
				if(!isRegistration)
				{
					Map<String,Object> eventValue = new HashMap<String,Object>();
		        	eventValue.put("registrationInfo", reg);
		        	
		        	AppsFlyerLib.getInstance().trackEvent(mOwnnerActivity, "registration", eventValue);
		        	if(hasFBorGG)
		        	{
		        		Bundle param = new Bundle();
		        		param.putString("name", reg);
		        		s_logger.logEvent("registration_android",param);
		        	}
		        	// commit writes synchronously, so the flag is stored before the callback
		        	// returns.
		        	SharedPreferences.Editor et = firstlogin.edit();
		        	et.putBoolean("isRegistration", true);
		        	et.commit();
				}
			}
		}
	};
	private String package_name = "";

	// return custom product code.
	private String getWarseID(String channelName, String productID) {
		String warseId = null;
		ChannelIniReader _cr = null;
		try {
			// An IOException leaves _cr null, and the check below then yields null.
			_cr = new ChannelIniReader(mOwnnerActivity, "channel_pay_jp.ini");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (channelName != null && _cr != null) {
			if (channelName.equals("android_japanGoogle")) {
				warseId = _cr.getValue("android_google", strProductId);
			}
		}

		return warseId;
	}

	
	/**
	 * Starts the payment with bgType and a callback that reports the purchase to AppsFlyer and
	 * Facebook on a successful action.payment. Any exception during setup is logged, not rethrown.
	 */
	private void payForProduct(final Activity activity,
			String bgType,
			String billingIndex, 
			int amount,
			int price, 
			int productCount,
			String productName, 
			String productDesc, 
			String customInfo,
			String ext) {
		try {

			BillingCallback payClllback = new BillingCallback();
			payClllback.addAction("action.payment", new BillingCallbackResult() {
				@Override
				public void onResult(int resultCode, String action, String[] args) {
					if (resultCode == 1
							&& "action.payment".equals(action)) {
						Log.w(TAG, "payClllback");
						ChannelIniReader _cr;
						String dollarPrice = null;
						try {
							// Re-reads the ini to get the google_dollar price for strProductId, so
							// that field must still hold the product from the matching
							// createOrderNo.
							_cr = new ChannelIniReader(mOwnnerActivity, "channel_pay_jp.ini");
							dollarPrice = _cr.getValue("google_dollar", strProductId);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Log.v(TAG, "dollarPrice:" + dollarPrice);
						Map<String, Object> eventValue = new HashMap<String, Object>();
						// The "google_dollar" value must be a decimal string, e.g. "0.99" becomes
						// 0.99f. It is reported in the currency set in onCreate (USD); a product
						// without one is tracked without revenue.
						if (dollarPrice != null) {
							eventValue.put("af_revenue", Float.valueOf(dollarPrice));
						}
						AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);
						Map<String, Object> eventValue2 = new HashMap<String, Object>();
						// warseId is read when the callback runs, so a createOrderNo call made
						// before the payment completes changes what gets reported.
						eventValue2.put("purchase", "sales_" + warseId);
						AppsFlyerLib.getInstance().trackEvent(activity, "purchase", eventValue2);

						s_logger.logEvent("purchase_android");
					}

				}

			});

			Log.w(TAG, "payForProduct ===: " + warseId + "-------strProductId:" + strProductId+"--------serial:"+bgType);
			Bundle extra = new Bundle();
			extra.putString("backUrl", ext);
			extra.putString("fontUrl", null);
			extra.putString("ext", null);
			BillingService.paymentAbroad(activity,bgType,payClllback);
		} catch (Exception e) {
			Log.e(TAG, "payProduct error!", e);
		}
	}

	public static CPlatformSupport getInstance() {
		if (null == staInst) {
			staInst = new CPlatformSupport();
		}
		return staInst;
	}

	/**
	 * Stores the activity and debug flag, registers mLoginresult, and configures BillingService
	 * for the Japanese Google build before reporting init code 0. If any of those steps throws,
	 * the exception is printed and onInitFinished is not called.
	 */
	private void initSDK(Activity activity, int appid, String appkey, int orientation, boolean isDebugMode,
			SnailAnySDKListener snailAnySDKListener) {

		mOwnnerActivity = activity;
		mDebugMode = isDebugMode;
		mOrientation = orientation;

		// onNewIntent can later lower the level to 1 when a debugMode extra is true.
		if (mDebugMode == false) {
			LogTool.LEVEL = 6;
		}

		try {
			BillingService.setGameId(sm_strGameID);
			// Both actions share mLoginresult, which ignores everything except a successful
			// action.login.
			mLoginClllback.addAction("action.login", mLoginresult);
			mLoginClllback.addAction("action.bind.email", mLoginresult);
			
			BillingService.setLanguage(BillingLanguage.JAPANESE);
			
			BillingService.setVersion(BillingVersion.GOOGLE_JAPAN);
			
			snailAnySDKListener.onInitFinished(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects, in order: Activity, appid, appkey, orientation, debug flag and listener. Numbers
	 * are parsed from toString, so a non-numeric appid or orientation throws
	 * NumberFormatException. Boolean.valueOf yields false for anything other than "true" in any
	 * case.
	 */
	@Override
	public void init(Object[] args) {
		int index = 0;
		Activity activity = (Activity) args[index++];
		int appid = Integer.valueOf(args[index++].toString());
		String appkey = args[index++].toString();
		int orientation = Integer.valueOf(args[index++].toString());
		boolean isDebugMode = Boolean.valueOf(args[index++].toString());
		snailAnySDKListener = (SnailAnySDKListener) (args[index++]);
		initSDK(activity, appid, appkey, orientation, isDebugMode, snailAnySDKListener);
	}

	/**
	 * Replaces the owner activity and starts the BillingService login. The result arrives later in
	 * mLoginresult, which only works after init has registered it and set the listener.
	 */
	@Override
	public void login(Object[] args) {
		int index = 0;
		final Activity activity = (Activity) args[index++];
		mOwnnerActivity = activity;
		BillingService.login(mOwnnerActivity, null, mLoginClllback);
		
		Log.w(TAG, "login=========");
	}

	/**
	 * Tells the listener that logout finished with code 0 before asking BillingService to log out.
	 */
	@Override
	public void logout(Object[] args) {
		int index = 0;
		final Activity activity = (Activity) args[index++];
		Log.d(TAG, "logout");
		snailAnySDKListener.onLogoutFinished(0, "logout");
		BillingService.logout(activity);
	}
	
	/**
	 * Returns the named value as a string. It returns null when either input is null, when the
	 * text isn't valid JSON, or when the key is absent, because JSONObject.get throws
	 * JSONException for a missing key.
	 */
	private String parsejson(String jsonString, String name){

		String resultSting = null;
		if(jsonString == null || name == null)
		{

			
		}
		else
		{
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				resultSting = jsonObject.get(name).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}  
		return resultSting; 
	}

	/**
	 * Expects Activity, game id, server id, account id and a JSON string. Example: extra
	 * {"productid":"p1","usdPrice":"0.99","loocalPrice":"120"} sets strProductId to p1 and amount
	 * to 0.99, and sends 120 as the local price.
	 */
	@Override
	public void createOrderNo(Object[] args) {
		int index = 0;
		final Activity activity = (Activity) args[index++];
		String strGameID = args[index++].toString();
		String strServrID = args[index++].toString();
		String strAccountID = args[index++].toString();
		String extra = args[index++].toString();
		
		Log.v(TAG, "extra|" + extra);
		strProductId = parsejson(extra,"productid");
		String usdPrice = parsejson(extra,"usdPrice");
		// The key is read as "loocalPrice", so the caller's JSON must use exactly that spelling.
		String localPrice = parsejson(extra, "loocalPrice");
		amount = usdPrice;
		String productName = parsejson(extra, "productname");
		
		
		Log.v(TAG, "strGameID|" + strGameID + "strServrID|" + strServrID+ "strAccountID|" + strAccountID);
		Log.v(TAG, "strProductId|" + strProductId + "localPrice| " + localPrice + "amount|" + amount + "productName|" + productName);

		// sandbox mode.
		if (mDebugMode){
			DataCache.getInstance().isSandbox = true;
		}

		mServerId = strServrID;
		mAccountId = strAccountID;

		BillingCallback orderNoClllback = new BillingCallback();
		orderNoClllback.addAction("action.create.order", new BillingCallbackResult() {

			@Override
			public void onResult(int resultCode, String action, String[] args) {
				Log.w(TAG, "onResult: resultCode_" + resultCode + "action:" + action + "args" + args);

				// On any success, platformId is overwritten with args[0] before the action check.
				// The value goes to the listener only for action.create.order.
				if (1 == resultCode) {
					platformId = args[0];
					if ("action.create.order".equals(action)) {
						Log.w(TAG, "createOrderNo args =" + args + "_args[0]:" + args[0]);
						snailAnySDKListener.onPaymentCreateNoOrderCallback(args[0]);
					} 
				}
			}
		});

		Log.w(TAG, "mOwnnerActivity: " + mOwnnerActivity + "googleId.get(strProductId)" + googleId.get(strProductId)
				+ orderNoClllback);
		// Computed before the order is created, so the same warseId is sent now and reported later
		// by the payment callback.
		warseId = getWarseID(channelName, strProductId);
		// Reset to "100" for each new order, until a successful callback replaces it.
		platformId = String.valueOf(100);
		Log.v(TAG, "platformId|" + platformId + "warseId|" + warseId);
		
		BillingService.setAccountId(mOwnnerActivity, mAccountId);
		
		BillingService.createOrderAbroad(activity,platformId,
				warseId,
				localPrice,
				null,
				null,
				null,
				null,
				orderNoClllback);
	}

	/**
	 * Expects nine args: Activity, serial type, product code, amount, price, name, description,
	 * custom info and back URL. amount and price are parsed as integers, and price is also passed
	 * as payForProduct's productCount.
	 */
	@Override
	public void payProduct(Object[] args) {
		int index = 0;
		final Activity activity = (Activity) args[index++];
		String bgtype = args[index++].toString();
		String productCode = args[index++].toString();
		int amount = Integer.valueOf(args[index++].toString());
		int price = Integer.valueOf(args[index++].toString());
		String productName = args[index++].toString();
		String productDesc = args[index++].toString();
		String customInfo = args[index++].toString();
		String ext = args[index++].toString();
		// An empty back URL only logs a warning, and the payment still goes ahead.
		if (("".equals(ext)) || (ext == null)) {
			LogTool.w(TAG, "backurl is null!");
		}

		LogTool.w(TAG, "price = " + String.valueOf(price) + "|desc=" + productDesc + "|productName="
				+ productName + "|userId=" + customInfo + "|backURL" + ext+"|serial:"+bgtype);

		payForProduct(activity,bgtype, productCode, amount, price, price, productName, productDesc, customInfo,
				ext);
	}

	/**
	 * Takes role level, name, id, server id, server name and account id, but no Activity, so
	 * mOwnnerActivity must already be set. It gives BillingService the server and account and
	 * confirms the login. It then records a one-time Login event, logs login_android on every
	 * call, and shows the user-center float view once.
	 */
	@Override
	public void submitLogin(Object[] args) {
		int index = 0;

		nRoleLevel = args[index++].toString();
		strRoleName = args[index++].toString();
		strRoleId = args[index++].toString();
		strServrID = args[index++].toString();
		strServrName = args[index++].toString();
		strAccountID = args[index++].toString();

		Log.v(TAG, "submitLogin strAccountID:" + strAccountID);
		
		//login start
		BillingService.setServerId(strServrID);
		BillingService.setAccountId(mOwnnerActivity, strAccountID);
		BillingService.loginSuccess(mOwnnerActivity);

		Log.w(TAG, "strAccountID:" + strAccountID + "  strServrID:" + strServrID + "  mOwnnerActivity:"
				+ mOwnnerActivity);

		// mAccount comes from the last successful login callback. It is joined with the role name
		// by "|" after a fixed prefix.
		String loginInfo = "snail"+"|"+mAccount+"|"+strRoleName;
		SharedPreferences firstlogin = mOwnnerActivity.getSharedPreferences("AFCollect", Context.MODE_PRIVATE);
		boolean isLogin = firstlogin.getBoolean("isLogin", false);
		if(!isLogin)
		{
			Map<String,Object> eventValue = new HashMap<String,Object>();
        	eventValue.put("LoginInfo", loginInfo);
        	AppsFlyerLib.getInstance().trackEvent(mOwnnerActivity, "Login", eventValue);
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("isLogin", true);
			et.commit();
		}
		
		Bundle param = new Bundle();
		param.putString("roleName",strRoleName);
		s_logger.logEvent("login_android",param);
		// show float view.
		BillingCallback floatClllback = new BillingCallback();
		BillingCallbackResult resCallBack = new BillingCallbackResult() {
			@Override
			public void onResult(int resultCode, String action, String[] args) {
				if (resultCode == 1
						&& "action.bind.email".equals(action)) {

				}
			}

		};

		floatClllback.addAction("action.bind.email", resCallBack);

		if (hasShowCenterFloatView == CENTERFLOATVIEWSHOW) {
			BillingService.userCenterFloatViewShow(mOwnnerActivity, null, floatClllback);
			hasShowCenterFloatView = CENTERFLOATVIEWDISMISS;
		}
	}

	/**
	 * Works with onResume to mark the app inactive or active for AppEventsLogger. Both do nothing
	 * until an activity is known.
	 */
	@Override
	public void onPause() {
		if (mOwnnerActivity != null) {
			AppEventsLogger.deactivateApp(mOwnnerActivity);
		}
	}

	@Override
	public void onResume() {
		if (mOwnnerActivity != null) {
			AppEventsLogger.activateApp(mOwnnerActivity);
		}
	}
	
	@Override
	public void onStop() {

	}

	/**
	 * Dismisses the float view that submitLogin may have shown, using the stored activity.
	 */
	@Override
	public void onDestroy() {
		BillingService.userCenterFloatViewDismiss(mOwnnerActivity);
	}

	/**
	 * The three strings are looked up by name at runtime. getIdentifier returns 0 for a missing
	 * name, and getString then throws Resources.NotFoundException. Back can't dismiss the dialog:
	 * OK finishes the activity and Cancel only closes the dialog.
	 */
	@Override
	public void exitGame(Object[] args) {
		int index = 0;
		final Activity activity = (Activity) args[index++];
		Resources resources = activity.getResources();
		int messageId = resources.getIdentifier("exit_message_title", "string", activity.getPackageName());
		int btnOKId = resources.getIdentifier("exit_button_ok", "string", activity.getPackageName());
		int btnCancleId = resources.getIdentifier("exit_button_cancel", "string", activity.getPackageName());

		String message = resources.getString(messageId);
		String btnOK = resources.getString(btnOKId);
		String btnCancle = resources.getString(btnCancleId);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message).setCancelable(false).setPositiveButton(btnOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}

		}).setNegativeButton(btnCancle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Starts BillingService's account change with a callback that has no actions registered.
	 */
	@Override
	public void switchAccount() {

		Log.v(TAG, "-----switchAccount------");
		BillingService.loginChange(mOwnnerActivity, null, new BillingCallback());
	}

	@Override
	public boolean channelhasSwitchAccount() {
		return false;
	}

	/**
	 * Only args[0] is read, and the user-center callback has no actions registered.
	 */
	@Override
	public void enterUserCenter(Object[] args) {

		final Activity activity = (Activity) args[0];
		BillingCallback userCenterCallback = new BillingCallback();
		BillingService.userCenterButton(activity, null, userCenterCallback);
	}

	@Override
	public void enterBBS(Object[] args) {

	}

	/**
	 * Compares a level parsed from args[1] with fixed thresholds, each with its own MarketCollect
	 * flag, so each fires once, the first time a level reaches it. Example: a first call at level
	 * 21 with no flags stored fires tutorialcompletion, lvl 17, lvl 20 and level15 and sets the
	 * 15, 17, 20 and 21 flags; a later call at 21 fires nothing.
	 */
	@Override
	public void roleLevelUp(Object[] args) {
		int index = 0;
		Activity activity = (Activity) args[index++];
		Log.d(TAG, "REQ_ROLELEVELUP");
		int nLevel = Integer.valueOf(args[index++].toString());
		
		SharedPreferences firstlogin = mOwnnerActivity.getSharedPreferences("MarketCollect", Context.MODE_PRIVATE);
		boolean isCompletion = firstlogin.getBoolean("TutorialCompletion", false);
		
		if(!isCompletion && nLevel >= 4)
		{
			//tutorialcompletion
			AppsFlyerLib.getInstance().trackEvent(activity, "tutorialcompletion", null);
			
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("TutorialCompletion", true);
			et.commit();
		}
		boolean isReachLevel17 = firstlogin.getBoolean("level_reach17", false);
		if(!isReachLevel17 && nLevel >= 17)
		{
			s_logger.logEvent("lvl 17_android");
			
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach17", true);
			et.commit();
		}
		
		boolean isReachLevel20 = firstlogin.getBoolean("level_reach20", false);
		if(!isReachLevel20 && nLevel >= 20)
		{
			s_logger.logEvent("lvl 20_android");
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach20", true);
			et.commit();
		}
		
		boolean isReachLevel30 = firstlogin.getBoolean("level_reach30", false);
		if(!isReachLevel30 && nLevel >= 30)
		{
			s_logger.logEvent("lvl 30_android");
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach30", true);
			et.commit();
		}
		
		boolean isReachLevel40 = firstlogin.getBoolean("level_reach40", false);
		if(!isReachLevel40 && nLevel >= 40)
		{
			s_logger.logEvent("lvl 40_android");
			
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach40", true);
			et.commit();
		}
		
		
		boolean isReachLevel15 = firstlogin.getBoolean("level_reach15", false);
		
		if(!isReachLevel15 && nLevel >= 15)
		{
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach15", true);
			et.commit();
			AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "level15", null);
		}
		
		// Level 21 only stores its flag, and no event is sent for it.
		boolean isReachLevel21 = firstlogin.getBoolean("level_reach21", false);
		if(!isReachLevel21 && nLevel >= 21)
		{
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("level_reach21", true);
			et.commit();
		}
	}

	@Override
	public void onActivityResult(Object[] args) {

	}
	
	/**
	 * args[1] is cast, so it must be an Integer object rather than a string. The VIP event fires
	 * once, on the first level above 0. The Facebook event for levels 1 to 15 is logged on every
	 * call, even a repeat at the same level, and other levels log nothing.
	 */
	@Override
	public void roleVipLevelUp(Object[] args) {
		int index = 0;
		Activity activity = (Activity) args[index++];
		int nVipLevel = (Integer) args[index++];

		LogTool.w("roleVipLevelUp", "vipLevel:" + nVipLevel);

		SharedPreferences firstlogin = activity.getSharedPreferences("MarketCollect", Context.MODE_PRIVATE);
		boolean isVip = firstlogin.getBoolean("isvip", false);
		
		if(!isVip && nVipLevel > 0)
		{
			SharedPreferences.Editor et = firstlogin.edit();
			et.putBoolean("isvip", true);
			et.commit();
			AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "VIP", null);
		}
		
		switch (nVipLevel) {
		case 1:
			LogTool.w(TAG, "VIP1");
			s_logger.logEvent("VIP1_android");
			break;
		case 2:
			LogTool.w(TAG, "VIP2");
			s_logger.logEvent("VIP2_android");
			break;
		case 3:
			LogTool.w(TAG, "VIP3");
			s_logger.logEvent("VIP3_android");
			break;
		case 4:
			LogTool.w(TAG, "VIP4");
			s_logger.logEvent("VIP4_android");
			break;
		case 5:
			LogTool.w(TAG, "VIP5");
			s_logger.logEvent("VIP5_android");
			break;
		case 6:
			LogTool.w(TAG, "VIP6");
			s_logger.logEvent("VIP6_android");
			break;
		case 7:
			LogTool.w(TAG, "VIP7");
			s_logger.logEvent("VIP7_android");
			break;
		case 8:
			LogTool.w(TAG, "VIP8");
			s_logger.logEvent("VIP8_android");
			break;
		case 9:
			LogTool.w(TAG, "VIP9");
			s_logger.logEvent("VIP9_android");
			break;
		case 10:
			LogTool.w(TAG, "VIP10");
			s_logger.logEvent("VIP10_android");
			break;
		case 11:
			LogTool.w(TAG, "VIP11");
			s_logger.logEvent("VIP11_android");
			break;
		case 12:
			LogTool.w(TAG, "VIP12");
			s_logger.logEvent("VIP12_android");
			break;
		case 13:
			LogTool.w(TAG, "VIP13");
			s_logger.logEvent("VIP13_android");
			break;
		case 14:
			LogTool.w(TAG, "VIP14");
			s_logger.logEvent("VIP14_android");
			break;
		case 15:
			LogTool.w(TAG, "VIP15");
			s_logger.logEvent("VIP15_android");
			break;

		default:
			break;
		}
	}

	@Override
	public void roleSubmitTask(Object[] args) {

	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onRestart() {
		
	}

	@Override
	public void costSubmit(Object[] args) {

	}

	@Override
	public void refreshRank(Object[] args) {

	}

	@Override
	public void friendNum(Object[] args) {

	}

	@Override
	public void createRole(Object[] args) {
		
	}

	/**
	 * args[0] must be a non-null Intent. A debugMode extra overrides mDebugMode: true lowers
	 * LogTool.LEVEL to 1, and false leaves the level as it was. Every intent is forwarded to
	 * TwitterShareUtil.
	 */
	@Override
	public void onNewIntent(Object[] args) {
		Intent data = (Intent) args[0];
		Boolean hasDebug = data.hasExtra("debugMode");
		Log.w(TAG, "onNewIntent = ==mDebugMode" + mDebugMode + "Boolean hasExtraDebugMode:" + hasDebug);
		if (hasDebug) {
			mDebugMode = data.getBooleanExtra("debugMode", false);
			if (mDebugMode) {
				Log.w(TAG, "onNewIntent  set LogTool.LEVEL: " + mDebugMode);
				LogTool.LEVEL = 1;
			}
		}
		TwitterShareUtil.getInstance().onNewIntent(data);
	}

	@Override
	public void appOnCreate(Object[] args) {
		Application app = (Application) args[0];
	}

	@Override
	public void appOnTerminate(Object[] args) {

	}

	@Override
	public void appAttachBaseContext(Object[] args) {
		Application app = (Application) args[0];
	}

	/**
	 * Creates s_logger and starts AppsFlyer tracking with the key from meta-data, so this must run
	 * before any event is logged. If the package lookup throws, channelName and appsFlyerKey keep
	 * their previous values.
	 */
	@Override
	public void onCreate(Object[] args) {

		final Activity activity = (Activity) args[0];
		mOwnnerActivity = activity;

		ApplicationInfo appInfo;
		try {
			appInfo = mOwnnerActivity.getPackageManager().getApplicationInfo(mOwnnerActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			channelName = appInfo.metaData.getString("SNAIL_CHANNEL_NAME");
			appsFlyerKey = appInfo.metaData.getString("AppsFlyerKey");
		}

		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TwitterShareUtil.getInstance().onCreate(mOwnnerActivity);
		AppsFlyerLib.getInstance().startTracking(activity.getApplication(), appsFlyerKey);
		AppsFlyerLib.getInstance().setCurrencyCode("USD");
		AppsFlyerLib.getInstance().sendDeepLinkData(activity);
		s_logger = AppEventsLogger.newLogger(mOwnnerActivity);
	}

	/**
	 * args[0] must be a String achievement id, which is passed straight to the achievements unlock
	 * call.
	 */
	@Override
	public void unlock(Object[] args) {
		String achievementID = (String) args[0];
		PlayGame.Achievements.unlock(achievementID);
	}

	@Override
	public void onShowAchievements(Object[] args) {
		Activity activity = (Activity) args[0];
		PlayGame.Achievements.showAllAchievements(activity);
	}

	/**
	 * args[1] is cast to Integer. 1 confirms the BillingService login, 0 fails it, and any other
	 * value does nothing.
	 */
	@Override
	public void platformLoginBack(Object[] args) {
		Activity activity = (Activity) args[0];
		int result = (Integer)args[1];

		if (result == PLATFORM_LOGIN_SUCCESS) {
			BillingService.loginSuccess(activity);
		}
		else if (result == PLATFORM_LOGIN_FAIL) {
			BillingService.loginFail(activity);
		}
	}
}
