/*
 * Stand-in for the com.snail SDK's Google Play Games helper (com.snail.google.gameservice.PlayGame);
 * the SDK and Play Games can't be had here. Achievements keeps the ids unlocked in this run and
 * shows them in a dialog, as Play Games' achievements screen would list them.
 */
package com.snail.google.gameservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class PlayGame {
	private static final String TAG = "PlayGame";

	public static class Achievements {
		private static final Set<String> unlocked = new LinkedHashSet<String>();

		public static void unlock(String id) {
			unlocked.add(id);
			Log.d(TAG, "unlock " + id);
		}

		public static void showAllAchievements(Activity activity) {
			String message = unlocked.isEmpty() ? "No achievements unlocked"
					: "Unlocked: " + TextUtils.join(", ", unlocked);
			new AlertDialog.Builder(activity).setTitle("Achievements").setMessage(message)
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
