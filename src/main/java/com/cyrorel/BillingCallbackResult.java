package com.cyrorel;

/**
 * Handles one result of the billing service: resultCode 1 means success, args depend on the
 * action.
 */
public interface BillingCallbackResult {
	void onResult(int resultCode, String action, String[] args);
}
