package com.cyrorel.util;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

public class BillingUtil {
	private static final String TAG = "BillingUtil";

	/** A new random UUID on every call. */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/** This device's first non-loopback IPv4 address, or null when it has none. */
	public static String getLocalIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e(TAG, "getLocalIp", e);
		}
		return null;
	}
}
