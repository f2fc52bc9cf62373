package com.cyrorel.session.base;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A form POST to the billing server: a subclass sets the address, adds its pairs in order and
 * calls buildParamPair; the caller reads getAddress and getBody and sends them.
 */
public class BillingAbroadHttpSession {
	private static final String TAG = "BillingAbroadHttpSession";

	private final List<String> pairs = new ArrayList<String>();
	private String address;
	private String body;

	protected void setAddress(String address) {
		this.address = address;
	}

	protected void addBillingPair(String name, String value) {
		addBillingPair(name, value, true);
	}

	/**
	 * A null value leaves the pair out. encode false sends the value as given.
	 */
	protected void addBillingPair(String name, String value, boolean encode) {
		if (value == null) {
			return;
		}
		if (encode) {
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "encode " + name, e);
			}
		}
		pairs.add(name + "=" + value);
	}

	/** Joins the pairs, in the order added, into the form body. */
	protected void buildParamPair() {
		body = TextUtils.join("&", pairs);
	}

	public String getAddress() {
		return address;
	}

	public String getBody() {
		return body;
	}
}
