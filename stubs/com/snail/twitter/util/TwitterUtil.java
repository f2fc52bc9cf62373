/*
 * Stand-in for the com.snail SDK's Twitter helper (com.snail.twitter.util.TwitterUtil); the SDK and
 * Twitter can't be had here. Sign-in stands in as signed in: authAndLogin answers as Twitter's
 * sign-in page would, with the callback URL and a verifier, and resume takes that answer. While
 * signed in, a share answers twitterSuccess with a twitter4j Status made from the content; not
 * signed in, it answers twitterFailed.
 */
package com.snail.twitter.util;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import twitter4j.Status;
import twitter4j.TwitterObjectFactory;

public class TwitterUtil {
	private static final String TAG = "TwitterUtil";
	/** Twitter's ids count milliseconds from this moment in their upper bits. */
	private static final long TWITTER_EPOCH = 1288834974657L;
	private static TwitterUtil instance;

	private String consumerKey;
	private String token;
	private String secret;
	private String userName;
	private LoginAuthTwitterCallback loginCallback;

	public interface LoginAuthTwitterCallback {
		void LoginOnPostExecute(String userName);

		void AuthOnPostExecuteFailed();
	}

	public interface ShareTwitterCallback {
		void twitterSuccess(Boolean result, Status status);

		void twitterFailed(String error);
	}

	public static TwitterUtil getInstance() {
		if (instance == null) {
			instance = new TwitterUtil();
		}
		return instance;
	}

	public void initKey(Activity activity, String key, String keySecret) {
		consumerKey = key;
		Log.d(TAG, "initKey " + key + " for " + activity);
	}

	public void setLoginAuthTwitterCallback(LoginAuthTwitterCallback callback) {
		loginCallback = callback;
	}

	public void setTokenAndSecret(String token, String secret) {
		this.token = token;
		this.secret = secret;
		userName = "user_" + token;
		Log.d(TAG, "signed in with token " + token);
	}

	public boolean isLogged() {
		return token != null && secret != null;
	}

	public void authAndLogin() {
		Log.d(TAG, "authAndLogin with key " + consumerKey);
		resume(Uri.parse(ConstantValues.TWITTER_CALLBACK_URL).buildUpon()
				.appendQueryParameter("oauth_token", UUID.randomUUID().toString().replace("-", ""))
				.appendQueryParameter("oauth_verifier", UUID.randomUUID().toString().replace("-", ""))
				.build());
	}

	/** Takes the sign-in page's answer; other links are not for Twitter and are left alone. */
	public void resume(Uri uri) {
		if (!uri.toString().startsWith(ConstantValues.TWITTER_CALLBACK_URL)) {
			Log.d(TAG, "resume: not a sign-in answer " + uri);
			return;
		}
		String verifier = uri.getQueryParameter("oauth_verifier");
		if (verifier == null) {
			Log.d(TAG, "sign-in refused " + uri);
			loginCallback.AuthOnPostExecuteFailed();
			return;
		}
		setTokenAndSecret(uri.getQueryParameter("oauth_token"), verifier);
		loginCallback.LoginOnPostExecute(userName);
	}

	public void linkImageDialog(String content, String link, String imgURL, ShareTwitterCallback callback) {
		if (!isLogged()) {
			Log.d(TAG, "share refused: not signed in");
			callback.twitterFailed("not signed in");
			return;
		}
		try {
			long now = System.currentTimeMillis();
			JSONObject json = new JSONObject();
			json.put("id", (now - TWITTER_EPOCH) << 22);
			json.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(now)));
			json.put("text", link == null || link.isEmpty() ? content : content + " " + link);
			json.put("user", new JSONObject().put("screen_name", userName));
			Status status = TwitterObjectFactory.createStatus(json.toString());
			Log.d(TAG, "shared " + status.getId() + " " + status.getText() + " image " + imgURL);
			callback.twitterSuccess(true, status);
		} catch (Exception e) {
			Log.e(TAG, "share failed", e);
			callback.twitterFailed(e.getMessage());
		}
	}
}
