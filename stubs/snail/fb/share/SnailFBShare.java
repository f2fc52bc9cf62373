/*
 * Stand-in for the com.snail SDK's Facebook sharing helper (snail.fb.share.SnailFBShare); the SDK
 * and Facebook can't be had here. A share or an invite is checked against its input, as Facebook's
 * dialog would check it before posting: a local image must be a readable file, a link must be a
 * well-formed http(s) URL. The callback hears onSuccess or onError from that.
 */
package snail.fb.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;

import java.io.File;
import java.net.URI;
import java.util.UUID;

public class SnailFBShare {
	private static final String TAG = "SnailFBShare";

	/** Hears the outcome of every share; set by initFB. */
	private static FacebookCallback<Sharer.Result> shareCallback;

	public static void initFB(Activity a, CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
		shareCallback = callback;
		Log.d(TAG, "initFB " + a);
	}

	public static void shareLocalImage(String path) {
		File file = new File(path);
		if (file.isFile() && file.canRead()) {
			share("image " + path);
		} else {
			fail(shareCallback, "cannot read image " + path);
		}
	}

	public static void shareText(String title, String content, String imageUrl, String contentUrl) {
		if (!isWebUrl(contentUrl)) {
			fail(shareCallback, "bad content URL " + contentUrl);
		} else if (!isOptionalWebUrl(imageUrl)) {
			fail(shareCallback, "bad image URL " + imageUrl);
		} else {
			share("link " + title + " | " + content + " | " + imageUrl + " | " + contentUrl);
		}
	}

	public static void facebookInvlte(Activity a, String appLinkUrl, String previewImageUrl,
			CallbackManager manager, FacebookCallback<AppInviteDialog.Result> callback) {
		if (!isWebUrl(appLinkUrl)) {
			fail(callback, "bad app link URL " + appLinkUrl);
		} else if (!isOptionalWebUrl(previewImageUrl)) {
			fail(callback, "bad preview image URL " + previewImageUrl);
		} else {
			Bundle data = new Bundle();
			data.putBoolean("didComplete", true);
			data.putString("applinkUrl", appLinkUrl);
			data.putString("previewImageUrl", previewImageUrl);
			Log.d(TAG, "invite from " + a + " " + data);
			callback.onSuccess(new AppInviteDialog.Result(data));
		}
	}

	private static void share(String what) {
		Sharer.Result result = new Sharer.Result(UUID.randomUUID().toString());
		Log.d(TAG, "shared " + what + " as " + result.getPostId());
		shareCallback.onSuccess(result);
	}

	private static void fail(FacebookCallback<?> callback, String message) {
		Log.e(TAG, message);
		callback.onError(new FacebookException(message));
	}

	/** An absent (null or empty) optional URL passes; a given one must be well-formed. */
	private static boolean isOptionalWebUrl(String url) {
		return url == null || url.isEmpty() || isWebUrl(url);
	}

	private static boolean isWebUrl(String url) {
		try {
			URI uri = new URI(url);
			return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
					&& uri.getHost() != null;
		} catch (Exception e) {
			return false;
		}
	}
}
