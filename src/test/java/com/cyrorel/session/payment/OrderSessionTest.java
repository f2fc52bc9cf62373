/*
 * Checks the address and body of the card and GashOrderSession order requests. The paymentId
 * depends on the constructor argument and on the game id in DataCache, and game "54" leaves it
 * out.
 */
package com.cyrorel.session.payment;

import static org.junit.Assert.assertEquals;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.util.BillingUtil;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

public class OrderSessionTest extends AppTest {
	private static void cache(String gameId) {
		DataCache cache = DataCache.getInstance();
		cache.hostParams.hostAbroad = "http://127.0.0.1:9";
		cache.gameId = gameId;
		cache.serverId = "3";
		// The space shows up as cardCode=P+1 because the body is form-encoded.
		cache.importParams.productId = "P 1";
		AccountManager.setCurrentAccount("7", "acc");
	}

	/**
	 * clientIp is appended only when BillingUtil.getLocalIp returns a value, so the expected
	 * bodies follow the host's network.
	 */
	private static String ip() {
		String ip = BillingUtil.getLocalIp();
		return ip == null ? "" : "&clientIp=" + ip;
	}

	@Test
	public void cardOrderPaymentIdByTypeAndGame() {
		cache("44");
		CreateCardOrderSession s = new CreateCardOrderSession(206);
		assertEquals("http://127.0.0.1:9/json/payment/points/order/card/create.post", s.getAddress());
		assertEquals("aid=7&serverId=3&paymentId=1146&cardCode=P+1&number=1" + ip(), s.getBody());
		// Argument 203 adds paymentType=GGCOIN besides a different paymentId.
		assertEquals("aid=7&serverId=3&paymentId=113&paymentType=GGCOIN&cardCode=P+1&number=1" + ip(),
				new CreateCardOrderSession(203).getBody());
		cache("54");
		// Under game "54" neither paymentId nor paymentType is sent.
		assertEquals("aid=7&serverId=3&cardCode=P+1&number=1" + ip(), new CreateCardOrderSession(206).getBody());
	}

	@Test
	public void gashOrderPaymentIdByGameAndRegion() {
		cache("44");
		GashOrderSession s = new GashOrderSession();
		assertEquals("http://127.0.0.1:9/json/payment/points/order/create.post", s.getAddress());
		assertEquals("aid=7&serverId=3&paymentId=1250" + ip(), s.getBody());
		// The no-argument constructor gives 1250 under game "44", and argument 1 gives 1251.
		assertEquals("aid=7&serverId=3&paymentId=1251" + ip(), new GashOrderSession(1).getBody());
		cache("54");
		assertEquals("aid=7&serverId=3" + ip(), new GashOrderSession(1).getBody());
	}
}
