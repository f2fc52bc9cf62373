/*
 * Stand-in for the com.snail SDK's phone helper (com.snail.util.PhoneUtil); the SDK can't be had
 * here. It names the device from android.os.Build.
 */
package com.snail.util;

import android.os.Build;

public class PhoneUtil {
	/** The maker and the model, e.g. "samsung SM-G930F". */
	public static String getDeviceType() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
