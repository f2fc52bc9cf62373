/*
 * Wraps one platform object behind named methods. Each method packs its arguments into an Object[]
 * in a fixed order, and the platform reads them by position, so changing the order of a method's
 * arguments here breaks the platform call. Lifecycle hooks with no arguments call the platform
 * directly, and callHasSwitchAccountFunction is the only method that hands back a value.
 */
package com.tortetro.joinutil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tortetro.sdk.IPlatformSupport;

/**
 * Forwards the game's calls to the channel platform, each as the Object[] that platform method
 * reads by position.
 */
public class SnailAnySDKUser {

	/**
	 * Built on the first getInstance call; later calls return that same object.
	 */
	private static SnailAnySDKUser instance = null;
	/**
	 * Fetched once, when the singleton is built, so every call below goes to the object
	 * SnailAnySDKMain returned then.
	 */
	private final IPlatformSupport platform = SnailAnySDKMain.getPlatformSupport();

	public static SnailAnySDKUser getInstance() {
		if (instance == null) {
			instance = new SnailAnySDKUser();
		}
		return instance;
	}

	/**
	 * The three app-level hooks wrap the Application as a one-element array; the activity hooks
	 * below wrap the Activity the same way.
	 */
	public void callAppAttachBaseContextFunction(Application app) {
		platform.appAttachBaseContext(new Object[] { app });
	}

	public void callAppOnCreateFunction(Application app) {
		platform.appOnCreate(new Object[] { app });
	}

	public void callAppOnTerminateFunction(Application app) {
		platform.appOnTerminate(new Object[] { app });
	}

	public void callOnCreateFunction(Activity activity) {
		platform.onCreate(new Object[] { activity });
	}

	/**
	 * These lifecycle hooks pass no arguments at all.
	 */
	public void callOnStartFunction() {
		platform.onStart();
	}

	public void callOnRestartFunction() {
		platform.onRestart();
	}

	public void callOnResumeFunction() {
		platform.onResume();
	}

	public void callOnPauseFunction() {
		platform.onPause();
	}

	public void callOnStopFunction() {
		platform.onStop();
	}

	public void callOnDestoryFunction() {
		platform.onDestroy();
	}

	/**
	 * Order is requestCode, resultCode, data, with the two ints boxed to Integer inside the array.
	 */
	public void callOnActivityResultFunction(int requestCode, int resultCode, Intent data) {
		platform.onActivityResult(new Object[] { requestCode, resultCode, data });
	}

	public void callonNewIntentFunction(Intent intent) {
		platform.onNewIntent(new Object[] { intent });
	}

	/**
	 * The platform's init takes an app id and key that nothing here supplies and it doesn't use:
	 * 0 and "" stand in their places.
	 */
	public void callInitFunction(Activity activity, int orientation, boolean debugMode,
			SnailAnySDKListener listener) {
		// The listener sits sixth, at index 5, after orientation and debugMode.
		platform.init(new Object[] { activity, 0, "", orientation, debugMode, listener });
	}

	public void callLoginFunction(Activity activity) {
		platform.login(new Object[] { activity });
	}

	public void callLogoutFunction(Activity activity) {
		platform.logout(new Object[] { activity });
	}

	public void callPayFunction(Activity activity, String serial, String productId, int amount, int price,
			String productName, String desc, String userId, String backURL) {
		// Nine positions, activity first and backURL last, matching the order in which
		// PlatformHandler's pay case reads its Bundle.
		platform.payProduct(new Object[] { activity, serial, productId, amount, price, productName, desc,
				userId, backURL });
	}

	public void callCreateOrderFunction(Activity activity, String strGameID, String strServrID,
			String strAccountID, String extra) {
		platform.createOrderNo(new Object[] { activity, strGameID, strServrID, strAccountID, extra });
	}

	public void callSwitchAccountFunction() {
		platform.switchAccount();
	}

	public boolean callHasSwitchAccountFunction() {
		// Its result is returned unchanged to the caller.
		return platform.channelhasSwitchAccount();
	}

	public void callExitGameFunction(Activity activity) {
		platform.exitGame(new Object[] { activity });
	}

	public void callSubmitLoginFunction(int nRoleLevel, String strRoleName, String strRoleId,
			String strServrID, String strServrName, String strAccountId) {
		// Role level comes first and server ID before server name here, while createRole and
		// roleLevelUp lead with the activity and put server name before server ID.
		platform.submitLogin(new Object[] { nRoleLevel, strRoleName, strRoleId, strServrID, strServrName,
				strAccountId });
	}

	public void callCreateRoleFunction(Activity activity, String strRoleName, String strRoleId,
			String strServrName, String strServrID) {
		platform.createRole(new Object[] { activity, strRoleName, strRoleId, strServrName, strServrID });
	}

	public void callRoleLevelUpFunction(Activity activity, int nRoleLevel, String strServrName,
			String strServrID) {
		platform.roleLevelUp(new Object[] { activity, nRoleLevel, strServrName, strServrID });
	}

	public void callPlatformRoleVipLevelUpFunction(Activity activity, int level) {
		platform.roleVipLevelUp(new Object[] { activity, level });
	}

	public void callPlatformLoginBackFunction(Activity activity, int loginState) {
		platform.platformLoginBack(new Object[] { activity, loginState });
	}

	public void callEnterUserCenterFunction(Activity activity) {
		platform.enterUserCenter(new Object[] { activity });
	}

	public void callUnlockFunction(String achievementId) {
		platform.unlock(new Object[] { achievementId });
	}

	public void callOnShowAchievementsFunction(Activity activity) {
		platform.onShowAchievements(new Object[] { activity });
	}
}
