/*
 * Drives the app from standard input under Robolectric: play starts the app, then for each
 * nonblank line echoes it after "> ", makes the call and lists any activities it started. Static
 * state ties the steps together: printed counts bytes sent to standard output so settle can tell
 * when output has stopped, and dialogsSeen, openDialogs and notificationsSeen let report print
 * each dialog and notification once. start runs first, because it installs the counting stream and
 * resets that state.
 */
package jp.dalvimex.tenshidensetsu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;

import com.tortetro.anysdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays the part of Unity's scripts: starts the app under Robolectric, then calls MainActivity
 * by method name, one line of standard input a call, as Unity's AndroidJavaClass does, and prints
 * what comes back (UnitySendMessage lines, log lines, dialogs and notifications).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScript {
	/**
	 * A thread whose stack has a frame in a class starting with one of these prefixes counts as
	 * doing the app's work in backgroundBusy; the trailing dot keeps a prefix from matching a
	 * longer package name.
	 */
	private static final String[] APP_PACKAGES = { "com.tortetro.", "com.snail.", "com.cyrorel.",
			"com.google.android.gms.", "com.facebook.", "com.appsflyer.", "snail.", "com.pelverel." };

	/**
	 * Bytes written to standard output since the counting stream was installed; settle compares it
	 * between rounds.
	 */
	private static long printed;
	/**
	 * Dialogs reported as open and not yet reported as closed.
	 */
	private static final List<Dialog> openDialogs = new ArrayList<Dialog>();
	/**
	 * Position in Robolectric's shown-dialog list up to which dialogs have been reported; start
	 * sets it to the list's current size, so dialogs already in the list are skipped.
	 */
	private static int dialogsSeen;
	/**
	 * Holds each Notification object already printed, so report prints it once.
	 */
	private static final Set<Notification> notificationsSeen = new HashSet<Notification>();

	@Test
	public void play() throws IOException {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// Blank lines are neither echoed nor called.
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			play(line);
			// Drains every activity intent the call started, after play has already settled and
			// reported.
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication())
					.getNextStartedActivity()) != null;) {
				System.out.println("Activity started: " + started.toInsecureString());
			}
		}
	}

	/** Starts the app from its manifest: the Application, then MainActivity created, started and resumed. */
	public static MainActivity start() {
		// Each byte is counted before it is passed on; autoflush makes each println reach the real
		// output at once.
		System.setOut(new PrintStream(new FilterOutputStream(System.out) {
			@Override
			public void write(int b) throws IOException {
				printed++;
				out.write(b);
			}
		}, true, java.nio.charset.StandardCharsets.UTF_8));
		// Robolectric's log lines go through the counting stream too, so logging also keeps settle
		// waiting.
		ShadowLog.stream = System.out;
		openDialogs.clear();
		dialogsSeen = ShadowDialog.getShownDialogs().size();
		notificationsSeen.clear();
		setUpPhone();
		// setUpPhone ran just before, so MainActivity's startup already sees the ID, MAC address,
		// memory and battery.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		report();
		return activity;
	}

	/**
	 * Gives Robolectric's device what a phone has and Robolectric leaves unset: an ANDROID_ID made
	 * for this run, a Wi-Fi MAC address, memory figures and a battery, from this machine where it
	 * has them.
	 */
	private static void setUpPhone() {
		Application app = RuntimeEnvironment.getApplication();
		SecureRandom random = new SecureRandom();
		// Sixteen zero-padded hex digits from a random long; e.g. 0x2a gives 000000000000002a.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
				String.format("%016x", random.nextLong()));

		byte[] mac = null;
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] hw = ni.getHardwareAddress();
				// The first interface that is up, not loopback and has a 6-byte hardware address
				// wins; the mac == null test keeps later ones from replacing it.
				if (mac == null && ni.isUp() && !ni.isLoopback() && hw != null && hw.length == 6) {
					mac = hw;
				}
			}
		} catch (IOException e) {
			System.out.println("Exception: " + e);
		}
		if (mac == null) {
			mac = new byte[6];
			random.nextBytes(mac);
			// E.g. a first byte of 0x37 becomes 0x34 after the mask and then 0x36.
			mac[0] = (byte) ((mac[0] & 0xfc) | 0x02); // unicast, locally administered
		}
		StringBuilder address = new StringBuilder();
		for (byte b : mac) {
			// Lower-case and colon-separated, two digits a byte; a negative byte prints unsigned,
			// so (byte) 0xfc gives "fc".
			address.append(address.length() > 0 ? ":" : "").append(String.format("%02x", b));
		}
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress(address.toString());
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		try {
			// /proc/meminfo counts in kB, hence the *1024; e.g. "MemTotal: 8000000 kB" gives
			// 8192000000 bytes. Without the file the exception is printed and both figures stay 0.
			for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
				String[] field = line.split("\\s+");
				if (field[0].equals("MemAvailable:")) {
					memory.availMem = Long.parseLong(field[1]) * 1024;
				} else if (field[0].equals("MemTotal:")) {
					memory.totalMem = Long.parseLong(field[1]) * 1024;
				}
			}
		} catch (IOException e) {
			System.out.println("Exception: " + e);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		int level = -1;
		// listFiles gives null when the directory is missing, which leaves level at -1.
		File[] supplies = new File("/sys/class/power_supply").listFiles();
		for (File supply : supplies == null ? new File[0] : supplies) {
			try {
				// Only supplies whose type file reads Battery count; the last one with a readable
				// numeric capacity sets level.
				if (Files.readString(new File(supply, "type").toPath()).trim().equals("Battery")) {
					level = Integer.parseInt(Files.readString(new File(supply, "capacity").toPath()).trim());
				}
			} catch (IOException | NumberFormatException e) {
				// not a battery that tells its level
			}
		}
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100);
		if (level < 0) { // none: a full battery on its charger, as an emulator shows
			battery.putExtra(BatteryManager.EXTRA_LEVEL, 100)
					.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
					.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL);
		} else {
			battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		}
		// Sticky, so a later registration for ACTION_BATTERY_CHANGED gets this intent at once.
		app.sendStickyBroadcast(battery);
	}

	/** Makes one call as Unity would, waits until its work is done, and prints what came back. */
	public static void play(String line) {
		// Any failure, including one thrown inside the called method, is printed so the next input
		// line still runs.
		try {
			call(line);
		} catch (Throwable e) {
			System.out.println("Exception: " + e);
		}
		settle();
		report();
	}

	static void call(String line) throws Throwable {
		// Limit -1 keeps trailing empty words, so "m a " calls m with two arguments, the second
		// empty; a single argument can't contain a space.
		String[] words = line.split(" ", -1);
		for (Method m : MainActivity.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			// Methods are matched by name and argument count only; the first public method in
			// getMethods order that fits is called.
			if (!m.getName().equals(words[0]) || types.length != words.length - 1) {
				continue;
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[i + 1];
				Class<?> t = types[i];
				// int, float and boolean words are parsed, String[] splits on commas and anything
				// else passes the word as it is; e.g. "a,b" gives {a, b}, "yes" for a boolean
				// gives false, and "x" for an int throws, which play prints.
				args[i] = t == int.class ? Integer.valueOf(word) : t == float.class ? Float.valueOf(word)
						: t == boolean.class ? Boolean.valueOf(word) : t == String[].class ? word.split(",") : word;
			}
			// Instance methods run on UnityPlayer.currentActivity; static ones get a null target.
			Object target = Modifier.isStatic(m.getModifiers()) ? null : UnityPlayer.currentActivity;
			Object back;
			try {
				back = m.invoke(target, args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				// Rethrows the method's own exception instead of the reflection wrapper, so that
				// is what gets printed.
				throw e.getCause();
			}
			if (m.getReturnType() != void.class) {
				System.out.println(words[0] + " returned " + back);
			}
			return;
		}
		// Reached only when no method has that name and argument count.
		System.out.println("No method " + words[0] + " with " + (words.length - 1) + " arguments");
	}

	/**
	 * Runs the main looper until it, the app's background threads and the output have been quiet
	 * for a moment (a minute at most). Daemon threads, such as the push client's, don't count.
	 */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Each round idles the main looper; new output or a busy thread resets the quiet clock,
		// and 200 ms of quiet returns. E.g. output that stops at 1000 ms returns at the first
		// check at or after 1200 ms, while a thread that stays busy holds it until the 60 s
		// deadline.
		long deadline = System.currentTimeMillis() + 60000;
		long quietSince = System.currentTimeMillis();
		long seen = -1;
		while (System.currentTimeMillis() < deadline) {
			try {
				// A task that throws is printed and settling goes on, so one failing task doesn't
				// end the wait.
				main.idle();
			} catch (RuntimeException e) {
				System.out.println("Exception: " + e);
			}
			if (seen != printed || backgroundBusy()) {
				seen = printed;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince >= 200) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static boolean backgroundBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// A thread in WAITING counts as idle even inside app code, so a worker parked on a
			// queue doesn't hold settle; TIMED_WAITING and BLOCKED threads still count.
			if (t == Thread.currentThread() || t.isDaemon() || t.getState() == Thread.State.WAITING) {
				continue;
			}
			// Busy if any frame is in an app package; a thread running only library code counts as
			// idle.
			for (StackTraceElement frame : t.getStackTrace()) {
				for (String app : APP_PACKAGES) {
					if (frame.getClassName().startsWith(app)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Prints each dialog that opened or closed and each notification posted since the last report. */
	public static void report() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Dialogs past dialogsSeen in Robolectric's shown list are new; each is printed once and
		// tracked until it closes.
		for (; dialogsSeen < shown.size(); dialogsSeen++) {
			Dialog d = shown.get(dialogsSeen);
			openDialogs.add(d);
			System.out.println("Dialog: " + describe(d));
		}
		// Loops over a copy because closed dialogs are removed from openDialogs inside the loop.
		for (Dialog d : new ArrayList<Dialog>(openDialogs)) {
			if (!d.isShowing()) {
				openDialogs.remove(d);
				System.out.println("Dialog closed: " + describe(d));
			}
		}
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// add returns false for a notification already printed, so one still posted isn't
			// printed again.
			if (notificationsSeen.add(n)) {
				System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	private static String describe(Dialog d) {
		if (d instanceof AlertDialog) {
			AlertDialog a = (AlertDialog) d;
			// Message first (a null message prints as "null"), then "title: " in front when the
			// title isn't empty, then each non-empty positive and negative button; e.g. "Error: No
			// network [OK] [Cancel]".
			StringBuilder s = new StringBuilder(String.valueOf(shadowOf(a).getMessage()));
			if (shadowOf(a).getTitle() != null && shadowOf(a).getTitle().length() > 0) {
				s.insert(0, shadowOf(a).getTitle() + ": ");
			}
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				Button b = a.getButton(which);
				if (b != null && b.getText().length() > 0) {
					s.append(" [").append(b.getText()).append(']');
				}
			}
			return s.toString();
		}
		// Other dialogs print their class and window size as the layout values stand, so
		// MATCH_PARENT by WRAP_CONTENT shows as "-1x-2".
		WindowManager.LayoutParams lp = d.getWindow().getAttributes();
		return d.getClass().getSimpleName() + " " + lp.width + "x" + lp.height;
	}
}
