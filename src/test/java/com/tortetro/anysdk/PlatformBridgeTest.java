/*
 * Checks the main activity's bridge commands: init and login callbacks, log levels, the exit and
 * notice dialogs, role events, GCM delivery, the restart alarm and the Unity player activity. Most
 * cases call run() and read the printed output; the others inspect shared preferences, dialogs and
 * shadows.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.tortetro.sdk.LogTool;

import jp.dalvimex.tenshidensetsu.AppTest;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PlatformBridgeTest extends AppTest {

	@Test
	public void appStartTurnsAnySdkOnAndReadsMetaData() {
		// These are already set once the activity has started, before any command runs.
		assertTrue(MainActivity.IS_ANYSDK);
		assertEquals("android_japanGoogle", MainActivity.getChannelUniqueName());
		// The startup tracking line carries the package name and the dev key.
		assertTrue(printed().contains("AppsFlyer: startTracking jp.dalvimex.tenshidensetsu devKey=appsflyer-dev-key"));
	}

	@Test
	public void initAnswersFromPlatformOrAtOnce() {
		// The last init argument picks the answer: 1 gives 0, and 2 gives "successed".
		assertTrue(run("init MessageName 0 false 1").contains("UnitySendMessage(MessageName, OnInitFinishedCallback, 0)"));
		assertTrue(run("init MessageName 0 false 2").contains("UnitySendMessage(MessageName, OnInitFinishedCallback, successed)"));
	}

	@Test
	public void logout() {
		assertTrue(run("init MessageName 0 false 1", "logout").contains("OnLogoutFinishedCallback, 0|logout)"));
	}

	@Test
	public void switchAccountSignsInAgain() {
		run("init MessageName 0 false 1", "login");
		// Switching after login signs in again as a guest, with code 2.
		assertTrue(run("switchAccount").contains("UnitySendMessage(MessageName, OnLoginFinishedCallback, 2|guest"));
	}

	@Test
	public void hasSwitchAccount() {
		assertTrue(run("hasSwitchAccount").contains("OnhasSwitchAccountCallback, false)"));
	}

	@Test
	public void setDebugModelLetsPlatformWarningsThrough() {
		run("init MessageName 0 false 1");
		// After init the level is 6, which hides warnings; debug mode lowers it to 1 so the W/
		// line prints.
		assertEquals(6, LogTool.LEVEL);
		assertFalse(run("roleVipLevelUp 0").contains("vipLevel:0"));
		run("setDebugModel true");
		assertEquals(1, LogTool.LEVEL);
		assertTrue(run("roleVipLevelUp 0").contains("W/roleVipLevelUp: vipLevel:0"));
	}

	@Test
	public void exitDialogOnBackAndCallOkFinishes() {
		activity.onBackPressed();
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(back.isShowing());
		// The negative button dismisses the dialog without finishing the activity.
		back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(run("callExitGame").contains("Dialog: ゲームを終了しますか？ [終了] [キャンセル]"));
		// The activity finishes only after the positive button and a settle.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void roleEventsReachThePlatform() {
		String out = run("collectSubmitLogin 3 Hero r1 s1 Server1 acc1", "callCreateRoleFunction Hero r1 Server1 s1",
				"callRoleLevelUpFunction 4 Server1 s1", "roleVipLevelUp 1", "platformLoginBack 1", "platformLoginBack 0");
		// The login event sets isLogin in AFCollect, and the level and VIP events set the two
		// MarketCollect flags.
		assertTrue(activity.getSharedPreferences("AFCollect", 0).getBoolean("isLogin", false));
		SharedPreferences market = activity.getSharedPreferences("MarketCollect", 0);
		assertTrue(market.getBoolean("TutorialCompletion", false) && market.getBoolean("isvip", false));
		// platformLoginBack 1 logs loginSuccess and 0 logs loginFail.
		assertTrue(out.contains("BillingService: loginSuccess") && out.contains("BillingService: loginFail"));
		assertFalse(out.contains("Exception"));
	}

	@Test
	public void enterUserCenter() {
		assertTrue(run("enterUserCenter").contains("BillingService: userCenterButton"));
	}

	@Test
	public void noticeTakesItsPercentagesAndDismisses() {
		// The last two arguments are the width and height fractions, 0.5 and 0.25; the size is
		// truncated with (int).
		run("showNotice http://127.0.0.1/ 0 0 0.5 0.25");
		Dialog notice = ShadowDialog.getLatestDialog();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = notice.getWindow().getAttributes();
		assertEquals((int) (display.getWidth() * 0.5f), lp.width);
		assertEquals((int) (display.getHeight() * 0.25f), lp.height);
		run("dismissNotice");
		assertFalse(notice.isShowing());
	}

	/** GCMIntentService works 25 s per message by design; here it runs in a fresh process, before startGCM. */
	@Test
	public void gcmMessageEndsInNotification() {
		// Clears the class set by startGCM so the receiver runs as in a fresh process.
		GoogleGCM.s_cls = null;
		new GcmBroadcastReceiver().onReceive(activity,
				new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Event").putExtra("message", "Today"));
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		// onHandleIntent is called directly so that the work runs on the test thread.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(GCMIntentService.NOTIFICATION_ID);
		assertEquals("Event", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Today", n.extras.getString(Notification.EXTRA_TEXT));
		// The notification's content intent opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void chosenActivityStartsAsUnityPlayer() {
		// setup() runs the activity up to resumed, and by then UnityPlayer.currentActivity is set
		// to it.
		Activity chosen = Robolectric.buildActivity(com.pelverel.chosen.UnityPlayerActivity.class).setup().get();
		assertEquals(chosen, UnityPlayer.currentActivity);
	}

	@Test
	public void printLogDialogAnswersMainCamera() {
		assertTrue(run("printLog").contains("Dialog: Test Dialog:  I have a Dialog  [confirm] [cancel]"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The confirm button sends its message to the "Main Camera" object.
		assertTrue(printed().contains("UnitySendMessage(Main Camera, OnprintMessage, I press confirm key)"));
	}

	@Test
	public void billingLanguageIsKeptAndRestartIsScheduled() {
		run("setBillingLanguage 2", "reStartMainGame");
		// Index 2 is kept in the "language" preferences; the restart alarm's PendingIntent targets
		// MainActivity and the current activity finishes.
		assertEquals(2, activity.getSharedPreferences("language", 0).getInt("languageIndex", 0));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
