package com.cyrorel.session.base;

public class LoginHttpApp {
	/** The session of the last sign-in, sent with the account requests. */
	public static String sessionId;
}
