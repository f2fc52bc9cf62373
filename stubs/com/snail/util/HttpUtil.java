/*
 * Stand-in for the com.snail SDK's HTTP helper (com.snail.util.HttpUtil); the SDK and its servers
 * can't be had here. Each call sends its parameters to the address it is given and hands the
 * server's answer, or the error, to its listener.
 */
package com.snail.util;

import android.app.Activity;
import android.util.Log;

import com.snail.SnailApp;
import com.snail.SnailCallListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpUtil {
	private static final String TAG = "SnailHttp";

	/**
	 * POSTs the parameters, form-encoded in their map's order, to url. The answer goes to
	 * listener; an error goes, as "error:" and its message, to listener and to the call listener
	 * set on SnailApp.
	 */
	public static void post(String url, Map<String, String> params, SnailCallListener listener) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			String answer = send(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
			if (listener != null) {
				listener.onCallBack(answer);
			}
		} catch (Exception e) {
			fail(url, e, listener);
		}
	}

	/** POSTs the network state the game reports to url. */
	public static void upUpdateNetWorkState(Activity activity, String url, String gameId, String channel,
			String version, String type, String parmess, SnailCallListener listener) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameId", gameId);
		params.put("channel", channel);
		params.put("version", version);
		params.put("type", type);
		params.put("parmess", parmess);
		post(url, params, listener);
	}

	/** Reports a stall: url carries all the game has to say, so the POST is empty. */
	public static void sendkartunToServer(String url, SnailCallListener listener) {
		post(url, new LinkedHashMap<String, String>(), listener);
	}

	/**
	 * POSTs the bytes of the file fileName as the raw body to serverAddress, with id and size in
	 * the query. A file that can't be read is an error to the listener.
	 */
	public static void sendFileToServer(String fileName, String id, int zipSize, String serverAddress,
			SnailCallListener listener) {
		try {
			FileInputStream in = new FileInputStream(fileName);
			byte[] body;
			try {
				body = read(in);
			} finally {
				in.close();
			}
			String url = serverAddress + (serverAddress.contains("?") ? "&" : "?") + "id="
					+ URLEncoder.encode(id, "UTF-8") + "&size=" + zipSize;
			String answer = send(url, "application/octet-stream", body);
			if (listener != null) {
				listener.onCallBack(answer);
			}
		} catch (Exception e) {
			fail(serverAddress, e, listener);
		}
	}

	static String send(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String answer = in == null ? "" : new String(read(in), "UTF-8");
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + answer);
			}
			return answer;
		} finally {
			conn.disconnect();
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	static void fail(String url, Exception e, SnailCallListener listener) {
		String error = "error:" + e.getMessage();
		Log.e(TAG, url + " " + error);
		if (listener != null) {
			listener.onCallBack(error);
		}
		if (SnailApp.getCallListener() != null && SnailApp.getCallListener() != listener) {
			SnailApp.getCallListener().onCallBack(error);
		}
	}
}
