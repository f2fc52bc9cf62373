/*
 * Stand-in for the com.snail SDK's call listener: the SDK's calls hand their answer, or the
 * error, to it as text.
 */
package com.snail;

public interface SnailCallListener {
	void onCallBack(String result);
}
