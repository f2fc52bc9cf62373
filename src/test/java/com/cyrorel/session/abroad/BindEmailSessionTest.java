/*
 * Checks the address and form body that the two email-binding sessions build from shared global
 * state. A helper fills the DataCache singleton, the current account and the login session id
 * before each session is constructed, and each case resets that state first. Bodies carry random
 * uuids, so they are matched against patterns rather than compared exactly.
 */
package com.cyrorel.session.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.LoginHttpApp;

import java.util.Locale;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

public class BindEmailSessionTest extends AppTest {
	/**
	 * Lowercase hex in the 8-4-4-4-12 layout; it matches the generated uuid field, and also the
	 * account field when no account or dialog user name exists.
	 */
	private static final String UUID = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";

	private DataCache cache(Locale locale, String account, String dialogUser) {
		DataCache cache = DataCache.getInstance();
		// Only the address string is checked here; no request is sent to this loopback port.
		cache.hostParams.hostAbroad = "http://127.0.0.1:9";
		cache.gameId = "44";
		cache.locale = locale;
		cache.blackDialogAccount.userName = dialogUser;
		AccountManager.setCurrentAccount("7", account);
		LoginHttpApp.sessionId = "s1";
		return cache;
	}

	@Test
	public void sendPicksAccountAndLanguage() {
		cache(Locale.JAPAN, "a b", "dlg");
		BindEmailSendSessionAbroad s = new BindEmailSendSessionAbroad("x@y.jp");
		assertEquals("http://127.0.0.1:9/json/passport/information/authemail.post", s.getAddress());
		// The account "a b" is form-encoded to a+b, and the email's @ becomes %40.
		assertTrue(s.getBody(), s.getBody().matches("aid=7&account=a\\+b&sessionId=s1&uuid=" + UUID
				+ "&gameId=44&type=1&email=x%40y.jp&languageType=ja"));

		// With no account name, the account field falls back to the dialog user "dlg", and the
		// Taiwan locale gives languageType=zh_TW.
		cache(Locale.TAIWAN, null, "dlg");
		assertTrue(new BindEmailSendSessionAbroad("e").getBody().matches(
				"aid=7&account=dlg&.*&languageType=zh_TW"));

		// With locale, account and dialog user all null, the account becomes a uuid and the
		// languageType field is left out entirely.
		cache(null, null, null);
		String body = new BindEmailSendSessionAbroad("e").getBody();
		assertTrue(body, body.matches("aid=7&account=" + UUID + "&sessionId=s1&uuid=" + UUID + "&gameId=44&type=1&email=e"));
	}

	@Test
	public void confirmSendsCodeUnencoded() {
		cache(Locale.JAPAN, null, null);
		BindEmailSessionAbroad s = new BindEmailSessionAbroad("x@y.jp", "a+b/c%");
		assertEquals("http://127.0.0.1:9/json/passport/information/authemail.post", s.getAddress());
		// Unlike the email, the validation code goes into the body as given, so "a+b/c%" appears
		// raw; the backslash only escapes + in the regex.
		assertTrue(s.getBody(), s.getBody().matches("aid=7&account=" + UUID + "&sessionId=s1&uuid=" + UUID
				+ "&gameId=44&type=2&email=x%40y.jp&validateCode=a\\+b/c%"));
	}
}
