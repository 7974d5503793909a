/*
 * Keeps the purchase JSON exactly as the store sent it, the same text whose signature IabHelper
 * checked.
 */
package com.renralia.billing;

/**
 * A purchase whose signature was verified.
 */
public class Purchase {

	private String originalJson;

	public Purchase(String originalJson) {
		this.originalJson = originalJson;
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
