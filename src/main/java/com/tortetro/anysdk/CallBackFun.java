package com.tortetro.anysdk;

/**
 * Hands an SDK call's answer back to the game, as checkUpdate does.
 */
public interface CallBackFun {
	public void callBack(Object object);
}
