/*
 * Stand-in for the com.snail SDK's file helper (com.snail.util.FileUtil); the SDK can't be had
 * here. Only its clipboard calls are used: they put text on and read text from the system
 * clipboard.
 */
package com.snail.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class FileUtil {
	public static void setCopy(Activity activity, String text) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/** The clipboard's text, or null when it holds nothing. */
	public static String getPaste(Activity activity) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return null;
		}
		return clip.getItemAt(0).coerceToText(activity).toString();
	}
}
