package com.tortetro.joinutil;

import com.tortetro.sdk.CPlatformSupport;
import com.tortetro.sdk.IPlatformSupport;

/**
 * The channel's entry: its presence turns MainActivity.IS_ANYSDK on, and it makes the platform
 * SnailAnySDKUser forwards to.
 */
public class SnailAnySDKMain {
	public static IPlatformSupport getPlatformSupport() {
		return CPlatformSupport.getInstance();
	}
}
