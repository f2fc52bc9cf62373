/*
 * Stand-in for the com.snail SDK's push client (com.snail.pushservice.SnailPush); the SDK and its
 * push server can't be had here. It keeps a TCP connection to the host and port it is given: it
 * sends the API key as a line, and posts each line it receives as a notification.
 */
package com.snail.pushservice;

import android.content.Context;
import android.util.Log;

import com.snail.SnailApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SnailPush {
	private static final String TAG = "SnailPush";
	// Notification ids of pushed lines start here, apart from TimerNotification's.
	private static final int FIRST_ID = 10000;
	private static Socket socket;
	private static int count;

	/** Replaces any running connection with one to host:port, read on a daemon thread. */
	public static void startPushService(final String apiKey, final String host, final String port) {
		stopPushService();
		final Context context = SnailApp.getContext();
		final Socket s = new Socket();
		socket = s;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					s.connect(new InetSocketAddress(host, Integer.parseInt(port)), 10000);
					OutputStream out = s.getOutputStream();
					out.write((apiKey + "\n").getBytes("UTF-8"));
					out.flush();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					String title = context.getApplicationInfo().loadLabel(context.getPackageManager())
							.toString();
					int icon = context.getResources().getIdentifier("notification", "drawable",
							context.getPackageName());
					for (String line; (line = in.readLine()) != null;) {
						NotificationReceiver.show(context, FIRST_ID + count++, icon, 0, title, line);
					}
					Log.d(TAG, "push connection closed by " + host);
				} catch (IOException e) {
					Log.d(TAG, "push connection ended: " + e.getMessage());
				} finally {
					try {
						s.close();
					} catch (IOException e) {
						Log.e(TAG, "close " + e.getMessage());
					}
				}
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	public static void stopPushService() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, "close " + e.getMessage());
			}
			socket = null;
		}
	}
}
