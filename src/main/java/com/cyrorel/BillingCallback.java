package com.cyrorel;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one handler per action (e.g. "action.login"). The billing service hands each result to
 * onResult, which passes it to the handler registered for its action; results for other actions
 * are dropped.
 */
public class BillingCallback {
	private final Map<String, BillingCallbackResult> actions = new HashMap<String, BillingCallbackResult>();

	public void addAction(String action, BillingCallbackResult result) {
		actions.put(action, result);
	}

	public void onResult(int resultCode, String action, String[] args) {
		BillingCallbackResult result = actions.get(action);
		if (result != null) {
			result.onResult(resultCode, action, args);
		}
	}
}
