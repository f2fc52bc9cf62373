/*
 * Reads channel_pay_jp.ini through the activity AppTest starts, and checks that a key present in
 * two sections keeps each section's own value.
 */
package com.tortetro.sdk;

import static org.junit.Assert.assertEquals;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

public class ChannelIniReaderTest extends AppTest {

	@Test
	public void sameKeyKeepsEachSectionsValue() throws Exception {
		ChannelIniReader ini = new ChannelIniReader(activity, "channel_pay_jp.ini");
		// The same key 1001 gives gem_60 here but 0.99 under google_dollar.
		assertEquals("gem_60", ini.getValue("android_google", "1001"));
		assertEquals("0.99", ini.getValue("google_dollar", "1001"));
		assertEquals("14.99", ini.getValue("google_dollar", "1003"));
	}
}
