/*
 * Stand-in for the com.snail SDK's Twitter constants (com.snail.twitter.util.ConstantValues); the
 * SDK can't be had here. TWITTER_CALLBACK_URL is where Twitter's sign-in page sends the user back.
 */
package com.snail.twitter.util;

public class ConstantValues {
	public static final String TWITTER_CALLBACK_URL = "oauth://twitter_callback";
}
