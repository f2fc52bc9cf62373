/*
 * Drives the billing flow with the same command lines UnityScript reads, through AppTest's run,
 * and checks both the output that reached Unity and the shared state left behind. Each test first
 * runs init and login.
 */
package com.cyrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.payment.GashOrderSession;

import java.util.regex.Pattern;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

public class BillingTest extends AppTest {
	/**
	 * The JSON has no spaces because the call line is split on spaces; after this line the tests
	 * expect 44 as gameId and 7 as aid.
	 */
	private static final String ORDER = "createOrder 44 3 7 "
			+ "{\"productid\":\"1001\",\"usdPrice\":\"0.99\",\"loocalPrice\":\"120\",\"productname\":\"Gem60\"}";
	private static final String PAY = "pay s1 1001 1 120 Gem60 desc 7 font back tok ord sig";

	@Test
	public void loginReachesUnity() {
		String out = run("init MessageName 1 false 1", "login");
		// The account read here must appear as the login answer's second field, followed by a
		// word-character token and an empty fourth field.
		String account = AccountManager.getCurrentAccount().getAccount();
		assertTrue(out, Pattern.compile("UnitySendMessage\\(MessageName, OnLoginFinishedCallback, 2\\|"
				+ Pattern.quote(account) + "\\|\\w+\\|\\)").matcher(out).find());

		// Queues the answer for the next login; its fourth field holds the extra string checked
		// below.
		BillingService.setNextLogin("type.facebook", "", "123", "tok");
		out = run("login");
		assertTrue(out, out.contains("OnLoginFinishedCallback, 2|123|tok|#facebook_gmidtok,123)"));
	}

	@Test
	public void createOrderAnswersOrderNumber() {
		String out = run("init MessageName 1 false 1", "login", ORDER);
		assertTrue(out, Pattern.compile("OnPaymentCreateNoOrderCallback, [0-9a-f]{32}\\)").matcher(out).find());
		assertFalse(out, out.contains("warseId=null"));
		assertEquals("7", AccountManager.getCurrentAccount().getAid());
	}

	@Test
	public void payTracksPurchaseOnlyWhenPaid() {
		run("init MessageName 1 false 1", "login", ORDER);
		// With no paid result queued, the purchase event is absent; a paid result is queued again
		// before each later PAY.
		assertFalse(run(PAY).contains("af_purchase"));
		BillingService.setNextPaymentPaid(true);
		assertTrue(run(PAY).contains("af_purchase"));
		// Product 1004 goes down the other tracking path, seen as a trackEvent purchase line.
		run(ORDER.replace("1001", "1004"));
		BillingService.setNextPaymentPaid(true);
		assertTrue(run(PAY).contains("trackEvent purchase"));
	}

	@Test
	public void sessionCarriesSubmittedLogin() {
		run("init MessageName 1 false 1", "login", "collectSubmitLogin 10 Hero r1 5 S5 777");
		// hostAbroad has no value until set, so it is filled before GashOrderSession is built; the
		// body takes aid 777 and serverId 5 from the submitted login.
		DataCache.getInstance().hostParams.hostAbroad = "http://127.0.0.1:9";
		assertTrue(new GashOrderSession().getBody().startsWith("aid=777&serverId=5&paymentId=1250"));
		assertEquals("44", DataCache.getInstance().gameId);
	}
}
