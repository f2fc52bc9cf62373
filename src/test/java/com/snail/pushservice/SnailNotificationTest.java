/*
 * Drives push and local-notification commands through run() and checks the printed output and the
 * Robolectric alarm and notification shadows. The push case uses a real loopback socket as the
 * server. The local cases read the scheduled alarms, fire them, and check their trigger times and
 * repeat intervals against the current clock.
 */
package com.snail.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.List;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Push and local notifications, through MainActivity. */
public class SnailNotificationTest extends AppTest {
	/**
	 * One day in milliseconds; it bounds the trigger window and is the expected repeat interval.
	 */
	private static final long DAY = AlarmManager.INTERVAL_DAY;

	@Test
	public void pushService() throws Exception {
		// Port 0 picks a free port; the 10 s timeout makes accept fail instead of hanging if the
		// service never connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
		run("StartPushService key1 127.0.0.1 " + server.getLocalPort());
		Socket s = server.accept();
		s.setSoTimeout(10000);
		// The service sends its key as the first line.
		assertEquals("key1", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
		s.getOutputStream().write("news of the day\n".getBytes("UTF-8"));
		// The message arrives on another thread, so this polls up to 50 × 100 ms = 5 s, settling
		// the main looper each round.
		for (int i = 0; i < 50 && !printed().contains("| news of the day"); i++) {
			Thread.sleep(100);
			settle();
		}
		assertTrue(printed().contains("Notification: TenshiDensetsu | news of the day"));
		run("StopPushService");
		// A read of -1 shows that StopPushService closed the connection.
		assertEquals(-1, s.getInputStream().read());
		s.close();
		server.close();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf(activity.getSystemService(AlarmManager.class));
	}

	@Test
	public void localNotificationsFireAndCancel() {
		long now = System.currentTimeMillis();
		// The last field is minutes from now, as the asserted times show; the 5-minute alarm is
		// expected first, and the 5 s tolerance covers the time spent scheduling.
		run("localNotification T1 M1 2 0 0 30", "localLargeNotification T2 M2 2 0 0 5");
		List<ScheduledAlarm> list = alarms().getScheduledAlarms();
		assertEquals(2, list.size());
		assertEquals(now + 5 * 60000, list.get(0).triggerAtTime, 5000);
		assertEquals(now + 30 * 60000, list.get(1).triggerAtTime, 5000);
		for (ScheduledAlarm alarm : list) {
			alarms().fireAlarm(alarm);
		}
		settle();
		assertTrue(printed().contains("Notification: T1 | M1"));
		assertTrue(printed().contains("Notification: T2 | M2"));
		for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications()) {
			// Only the notification from localLargeNotification (title T2) carries a large icon.
			assertEquals("T2".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))), n.getLargeIcon() != null);
		}

		// Each of these lines schedules one alarm, and cancelNotification removes every one.
		run("localNotification T3 M3 3 0 1 0", "localNotification T4 M4 4 3 1 0");
		assertEquals(2, alarms().getScheduledAlarms().size());
		run("cancelNotification");
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	/** Schedules line alone; the alarm must come at h:m, after now, within days, on the day given. */
	private void next(String line, int hour, int minute, int days, int dayOfWeek, long interval) {
		// Cancelling first leaves this line's alarm as the only one, at index 0.
		run("cancelNotification", line);
		ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
		long now = Calendar.getInstance().getTimeInMillis();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// A time already passed must roll forward, but by no more than the given number of days.
		assertTrue(line, alarm.triggerAtTime > now && alarm.triggerAtTime <= now + days * DAY);
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		// A dayOfWeek of 0 turns the check off by comparing 0 with 0.
		assertEquals(dayOfWeek, dayOfWeek == 0 ? 0 : at.get(Calendar.DAY_OF_WEEK));
		assertEquals(interval, alarm.interval);
	}

	@Test
	public void timeRules() {
		// One minute back forces a rollover, and two minutes ahead fires later today; at 10:30,
		// for example, a one-shot for 10:29 lands tomorrow within one day.
		for (int offset : new int[] { -1, 2 }) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MINUTE, offset);
			int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE), dow = c.get(Calendar.DAY_OF_WEEK);
			// Mode 1 is one-shot (interval 0), mode 3 repeats daily, and mode 4 repeats weekly.
			next("localNotification T M 1 0 " + h + " " + m, h, m, 1, 0, 0);
			next("localNotification T M 3 0 " + h + " " + m, h, m, 1, 0, DAY);
			// week: 1 Monday ... 6 Saturday, 0 or 7 Sunday (Calendar's Sunday is 1)
			next("localNotification T M 4 " + (dow - 1) + " " + h + " " + m, h, m, 7, dow, 7 * DAY);
			// dow % 7 names the following day in the command's numbering; for example, Calendar
			// Wednesday 4 sends Thursday 4, expected back as Calendar 5, and Saturday 7 sends 0,
			// expected as Sunday 1.
			next("localNotification T M 4 " + (dow % 7) + " " + h + " " + m, h, m, 7, dow % 7 + 1, 7 * DAY);
		}
	}
}
