/*
 * Stand-in for the com.snail SDK's HTTP helper (com.snail.util.HttpUtil); the SDK and its servers
 * can't be had here. Each call sends its parameters to the address it is given and hands the
 * server's answer, or the error, to its listener.
 */
package com.snail.util;

import android.util.Log;

import com.snail.SnailApp;
import com.snail.SnailCallListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + answer.toString("UTF-8"));
			}
			return answer.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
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
