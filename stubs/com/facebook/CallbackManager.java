/*
 * Stand-in for the Facebook SDK's CallbackManager; the SDK can't be had here. The real one hands
 * the results of Facebook's own activities back to their callbacks; none is started here, so no
 * result belongs to it.
 */
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					Log.d("CallbackManager", "onActivityResult " + requestCode + " " + resultCode
							+ ": not a Facebook request");
					return false;
				}
			};
		}
	}
}
