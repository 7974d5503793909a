/*
 * Wraps the store's response code unchanged; isSuccess is true only for 0, so IabHelper's own
 * verification-failure code counts as a failure.
 */
package com.renralia.billing;

/**
 * Result of a billing call: the store's response code, 0 being success.
 */
public class IabResult {

	private int response;

	public IabResult(int response) {
		this.response = response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
