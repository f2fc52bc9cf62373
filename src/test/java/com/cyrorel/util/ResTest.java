/*
 * Checks that Res reads config strings after "init" and that its resource prefix follows
 * DataCache.billingVersion. Under BUTTERFLY_GOOGLE_JAPAN the prefix becomes "cyrorel_b_" and
 * "44_title" resolves to id 0.
 */
package com.cyrorel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cyrorel.BillingVersion;
import com.cyrorel.data.DataCache;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

public class ResTest extends AppTest {
	@Test
	public void prefixFollowsVersion() {
		run("init MessageName 1 false 1");
		assertEquals("Account", Res.getConfigString("title"));
		assertNotEquals(0, Res.getStringId("44_title"));

		DataCache.getInstance().billingVersion = BillingVersion.BUTTERFLY_GOOGLE_JAPAN;
		assertEquals("cyrorel_b_", Res.getPrefix());
		assertEquals(0, Res.getStringId("44_title"));
		// Setting GOOGLE_JAPAN brings back the plain prefix.
		DataCache.getInstance().billingVersion = BillingVersion.GOOGLE_JAPAN;
		assertEquals("cyrorel_", Res.getPrefix());
	}
}
