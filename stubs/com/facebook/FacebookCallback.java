/*
 * Stand-in for the Facebook SDK's FacebookCallback; the SDK can't be had here. It hears the
 * outcome of a share or an invite.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
