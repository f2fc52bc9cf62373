package com.cyrorel;

/**
 * The BUTTERFLY_ versions look their strings up with the cyrorel_b_ prefix (see Res).
 */
public enum BillingVersion {
	GOOGLE_JAPAN,
	BUTTERFLY_GOOGLE,
	BUTTERFLY_GOOGLE_JAPAN,
	BUTTERFLY_MORE_PAYMENT
}
