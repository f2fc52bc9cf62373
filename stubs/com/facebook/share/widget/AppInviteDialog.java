/*
 * Stand-in for the Facebook SDK's AppInviteDialog; the SDK can't be had here. Its Result carries
 * the data the invite came back with.
 */
package com.facebook.share.widget;

import android.os.Bundle;

public class AppInviteDialog {
	public static final class Result {
		private final Bundle data;

		public Result(Bundle data) {
			this.data = data;
		}

		public Bundle getData() {
			return data;
		}
	}
}
