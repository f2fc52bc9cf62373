/*
 * Drives device queries and actions through run(), after setting up Robolectric shadows for
 * memory, battery, wifi, connectivity, packages and dialogs. The results are read from the printed
 * callback lines, the started intents and the shown dialogs. A crash case posts its report to a
 * loopback HTTP server and checks that the throwable still reaches the handler that was installed
 * before the catcher.
 */
package com.snail.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.snail.SnailApp;
import com.sun.net.httpserver.HttpServer;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceTest extends AppTest {

	@Test
	public void deviceFactsComeBackToUnity() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 1000;
		mi.totalMem = 4000;
		// The memory figures come back unchanged as 1000 and 4000.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		// A sticky broadcast is used so a later registration still reads it; level 30 of scale 200
		// is reported as 30 × 100 / 200 = 15.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		// The wifi shadow is set on the application context's manager.
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(wifi);

		String out = run("getChannelName", "getDeviceType", "getFreeMemorySize", "getAllMemorySize",
				"getCpuInfo", "getAppVersion", "getMacAddress", "getDeviceID", "getLifeCycleID",
				"getBatteryLevel", "callIsNetworkAvailable", "getSystemLanguage");
		assertTrue(out.contains("OngetChannelNameCallback, jp.dalvimex.tenshidensetsu)"));
		assertTrue(out.contains("OngetDeviceTypeCallback, robolectric robolectric)"));
		assertTrue(out.contains("OngetFreeMemorySizeCallback, 1000)"));
		assertTrue(out.contains("OngetAllMemorySizeCallback, 4000)"));
		// The core count must be at least 1, while the frequencies may be empty and the CPU name
		// may hold no comma.
		assertTrue(out, out.matches("(?s).*OngetCpuInfoCallback, NumCores:[1-9]\\d*,CurCpuFreq:\\d*,"
				+ "MaxCpuFreq:\\d*,MinCpuFreq:\\d*,CpuName:[^,\n]*\\).*"));
		assertTrue(out.contains("OngetAppVersionCallback, 1.3)"));
		assertTrue(out.contains("OngetMacAddressCallback, aa:bb:cc:dd:ee:ff)"));
		assertTrue(out.contains("OngetDeviceIDCallback, dev42)"));
		assertTrue(out.contains("OngetLifeCycleIDCallback, " + SnailApp.getLifeCycleID() + ")"));
		assertTrue(out.contains("OngetBatteryLevelCallback, 15)"));
		assertTrue(out.contains("OncallIsNetworkAvailableCallback, true)"));
		// The language arrives as a log line, not a callback.
		assertTrue(out.contains("getSystemLanguage returned en_US"));

		// With no active network the same call reports false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertTrue(run("callIsNetworkAvailable").contains("OncallIsNetworkAvailableCallback, false)"));
	}

	@Test
	public void clipboardKeyboardAndIntents() {
		assertTrue(run("setCopy hello", "getPaste").contains("OngetPasteCallback, hello)"));

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so that hiding it is observable.
		imm.showSoftInput(activity.getWindow().getDecorView(), 0);
		run("hideKeyBoard");
		assertFalse(shadowOf(imm).isSoftInputVisible());

		run("callTheCustomService 0120123456");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0120123456", call.getDataString());

		run("openBrowser http://127.0.0.1/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/page", view.getDataString());
	}

	@Test
	public void installFreeStoreAsksOnFirstAndEleventhCall() {
		// The first call asks with a dialog; calls 2 to 10 stay silent and call 11 asks again. The
		// first dialog is kept so it can be clicked later.
		assertTrue(run("installFreeStore store.apk").contains("Dialog: "));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(run("installFreeStore store.apk").contains("Dialog: "));
		for (int i = 3; i <= 10; i++) {
			run("installFreeStore store.apk");
		}
		assertTrue(run("installFreeStore store.apk").contains("Dialog: "));

		// Only output printed after the click is searched.
		int from = printed().length();
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(printed().substring(from).contains("installFreeStoreCallback, )"));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent uses the package-archive type, and its data ends with the given file
		// name.
		assertTrue(install.getDataString().endsWith("/store.apk"));

		// Once this package is installed, the call skips the dialog and answers at once.
		installPackage("com.tortetro.cjg", "Store");
		String out = run("installFreeStore store.apk");
		assertFalse(out.contains("Dialog: "));
		assertTrue(out.contains("UnitySendMessage(SnailPluginsUtils, installFreeStoreCallback, )"));
	}

	@Test
	public void startCheckAccEndsTheGameOnABannedApp() {
		// The arguments are a comma list of packages to look for and a running process name;
		// neither exists yet, so no dialog appears.
		assertFalse(run("StartCheckAcc com.cheat.tool,com.x com.cheat.run").contains("Dialog: "));

		// the running check, on the watcher's next round
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
		p.processName = "com.cheat.run";
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(p));
		// Advancing the main looper 30 s lets the periodic watcher run the round that sees the
		// process.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		settle();
		assertTrue(printed().contains("Dialog: \"com.cheat.run\" can't be used"));

		installPackage("com.cheat.tool", "CheatTool");
		// An installed banned package is named by its label, not its package name.
		assertTrue(run("StartCheckAcc com.cheat.tool none").contains("Dialog: \"CheatTool\" can't be used"));
		assertFalse(activity.isFinishing());
		// Only the positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void crashIsReportedWithTheSceneAndHandedOn() throws Exception {
		// The handler runs on a server thread, so the body is handed over through an
		// AtomicReference.
		AtomicReference<String> body = new AtomicReference<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/err", ex -> {
			// The whole form body is URL-decoded so that its fields can be compared as plain text.
			body.set(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8"));
			// A length of -1 sends no response body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		// The default handler is restored in finally so that later tests are unaffected.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		// Installed before initExceptionCatcher, so it is the handler the catcher must pass the
		// throwable on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
		try {
			// The scene is set first so the report carries sceneId=battle7; the other fields map
			// onto the asserted gameId, gameName, channelName, roleName, account and channelID.
			run("changeScene battle7", "initExceptionCatcher http://127.0.0.1:" + server.getAddress().getPort()
					+ "/err http://127.0.0.1/up http://127.0.0.1/native 101 Tenshi jpGoogle Alice acc1 -1 false false");
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crash.start();
			// The report is read straight after join, so the post has to finish before the
			// crashing thread ends.
			crash.join();
			String report = body.get();
			for (String part : new String[] { "gameId=101", "gameName=Tenshi", "channelName=jpGoogle",
					"roleName=Alice", "account=acc1", "channelID=-1", "sceneId=battle7",
					"IllegalStateException: boom" }) {
				assertTrue(report, report.contains(part));
			}
			assertEquals("boom", handedOn.get().getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
			server.stop(0);
		}
	}

	/**
	 * Registers a package with a label so that package lookups and label display find it.
	 */
	private void installPackage(String name, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}
}
