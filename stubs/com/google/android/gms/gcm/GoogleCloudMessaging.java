/*
 * Stand-in for Google Play services' GoogleCloudMessaging; Play services and GCM's servers can't
 * be had here. register answers a registration id made for the sender and this install (a hash
 * of both), the same on every call; getMessageType reads the intent as GCM does.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static final String TAG = "GCM";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

	private static GoogleCloudMessaging instance;
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new GoogleCloudMessaging(context);
		}
		return instance;
	}

	public String register(String senderId) throws IOException {
		if (senderId == null || senderId.isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update((installId() + ":" + context.getPackageName() + ":" + senderId).getBytes("UTF-8"));
			String regId = Base64.encodeToString(sha.digest(),
					Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
			Log.d(TAG, "register " + senderId + " -> " + regId);
			return regId;
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/** A message without a message_type extra is a plain message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}

	/** The id of this install, made once and kept in the app's preferences. */
	private synchronized String installId() {
		SharedPreferences prefs = context.getSharedPreferences("gcm_instance", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
		return id;
	}
}
