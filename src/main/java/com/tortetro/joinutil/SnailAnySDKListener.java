package com.tortetro.joinutil;

/**
 * The platform's results: init, login, logout and order creation.
 */
public interface SnailAnySDKListener {
	public void onInitFinished(int code);

	public void onLoginFinished(int code, String uid, String token, String loginStr);

	public void onLogoutFinished(int code, String message);

	public void onPaymentCreateNoOrderCallback(String orderNo);
}
