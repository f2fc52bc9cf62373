/*
 * Names the billing language; JAPANESE is its only constant.
 */
package com.cyrorel;

public enum BillingLanguage {
	JAPANESE
}
