/*
 * Stand-in for the com.snail SDK's device helper (com.snail.util.SnailUtil); the SDK can't be had
 * here. It reads the device facts from Android, dials, opens an apk for install, hides the soft
 * keyboard, reports uncaught exceptions to the game's error address and watches for banned apps.
 */
package com.snail.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.snail.SnailApp;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnailUtil {
	private static final String TAG = "SnailUtil";
	private static final String CPU_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";
	/** How often the banned-app watcher looks again, in milliseconds. */
	private static final long WATCH_INTERVAL = 30000;

	private static String sceneID = "";

	private static Context context() {
		return SnailApp.getContext();
	}

	public static String getAppPackage() {
		return context().getPackageName();
	}

	public static String getAppVersion() {
		try {
			return context().getPackageManager().getPackageInfo(getAppPackage(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getDeviceID() {
		return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The Wi-Fi MAC address, from the Wi-Fi service or else wlan0; null where unreadable. */
	public static String getMacAddress() {
		WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// Android 6 and later give this placeholder instead of the address.
		if (mac != null && !"02:00:00:00:00:00".equals(mac)) {
			return mac;
		}
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			byte[] hw = ni == null ? null : ni.getHardwareAddress();
			if (hw == null || hw.length == 0) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : hw) {
				sb.append(String.format("%02x:", b));
			}
			return sb.substring(0, sb.length() - 1);
		} catch (IOException e) {
			return null;
		}
	}

	private static ActivityManager.MemoryInfo memoryInfo() {
		ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi;
	}

	/** Available memory, in bytes. */
	public static long getFreeMemorySize() {
		return memoryInfo().availMem;
	}

	/** Total memory, in bytes. */
	public static long getTotalMemory() {
		return memoryInfo().totalMem;
	}

	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** The CPU frequencies are in kHz, as the kernel gives them; null where unreadable. */
	public static String getCurCpuFreq() {
		return readFirstLine(CPU_DIR + "scaling_cur_freq");
	}

	public static String getMaxCpuFreq() {
		return readFirstLine(CPU_DIR + "cpuinfo_max_freq");
	}

	public static String getMinCpuFreq() {
		return readFirstLine(CPU_DIR + "cpuinfo_min_freq");
	}

	/** The first "model name", "Processor" or "Hardware" entry of /proc/cpuinfo; else null. */
	public static String getCpuName() {
		try {
			BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					int colon = line.indexOf(':');
					if (colon < 0) {
						continue;
					}
					String key = line.substring(0, colon).trim();
					if (key.equals("model name") || key.equals("Processor") || key.equals("Hardware")) {
						return line.substring(colon + 1).trim();
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "getCpuName " + e.getMessage());
		}
		return null;
	}

	private static String readFirstLine(String path) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(path));
			try {
				String line = in.readLine();
				return line == null ? null : line.trim();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The battery charge in percent, from the last battery broadcast; -1 when there is none. */
	public static int getBatteryLevel() {
		Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isInstalled(String packageName) {
		try {
			context().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the installer for the apk named apkName in the app's external files dir. */
	public static void installApp(Activity activity, String apkName) {
		File apk = new File(activity.getExternalFilesDir(null), apkName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	public static void ActionCall(Activity activity, String tel) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	public static void hideKeyBoard() {
		Activity activity = UnityPlayer.currentActivity;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** The game's current scene, sent with crash reports. */
	public static void setSceneID(String id) {
		sceneID = id;
	}

	/**
	 * Reports each uncaught exception to info's error address, then hands it on to the handler
	 * that was there before. With openSubmitPhoneNumber the device's phone number is sent too.
	 */
	public static void initExceptionCatcher(Activity activity, final CatcherInfo info,
			final boolean openSubmitPhoneNumber) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					sendCrash(info, openSubmitPhoneNumber, ex);
				} catch (Throwable t) {
					Log.e(TAG, "crash report failed " + t);
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	private static void sendCrash(CatcherInfo info, boolean withPhoneNumber, Throwable ex)
			throws InterruptedException {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		final String url = info.getErrorUrl();
		final Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameId", info.getGameId());
		params.put("gameName", info.getGameName());
		params.put("channelName", info.getChannelName());
		params.put("channelID", info.getChannelID());
		params.put("roleName", info.getRoleName());
		params.put("account", info.getAccount());
		params.put("sceneId", sceneID);
		params.put("lifeCycleId", SnailApp.getLifeCycleID());
		params.put("package", getAppPackage());
		params.put("appVersion", getAppVersion());
		params.put("deviceType", PhoneUtil.getDeviceType());
		params.put("osVersion", Build.VERSION.RELEASE);
		params.put("deviceId", getDeviceID());
		if (withPhoneNumber) {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			params.put("phoneNumber", tm.getLine1Number());
		}
		params.put("error", trace.toString());
		// Sent from a thread of its own, as the crash may be on the main thread, where network
		// calls are not allowed; the crash waits for it.
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.post(url, params, null);
			}
		});
		sender.start();
		sender.join(25000);
	}

	/**
	 * Looks for the banned apps now and every WATCH_INTERVAL while the game runs: a package of
	 * cantInstalls that is installed, or a process of cantRuns that runs. On a hit the player is
	 * told which app, and the button ends the game.
	 */
	public static void startIllegalAppWatcher(final Activity activity, final String[] cantInstalls,
			final String[] cantRuns) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				String hit = findIllegalApp(cantInstalls, cantRuns);
				if (hit == null) {
					handler.postDelayed(this, WATCH_INTERVAL);
					return;
				}
				Log.d(TAG, "illegal app " + hit);
				new AlertDialog.Builder(activity)
						.setMessage("\"" + appName(hit) + "\" can't be used with this game. Please remove or close it. The game will end now.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						}).show();
			}
		}.run();
	}

	private static String findIllegalApp(String[] cantInstalls, String[] cantRuns) {
		for (String pkg : cantInstalls) {
			if (isInstalled(pkg)) {
				return pkg;
			}
		}
		ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (running != null) {
			for (ActivityManager.RunningAppProcessInfo p : running) {
				for (String name : cantRuns) {
					if (name.equals(p.processName)) {
						return name;
					}
				}
			}
		}
		return null;
	}

	/** The app's label where it is installed, else the name given. */
	private static String appName(String pkg) {
		PackageManager pm = context().getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return pkg;
		}
	}
}
