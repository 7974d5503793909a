/*
 * Static accessors for the CGI retry limit, timeout and URL, each kept under a VLPreferenceKey
 * constant.
 */
package com.renralia.preference;

public class VLCgiPref {

	/**
	 * RETRY_LIMIT and TIMEOUT are both the fallbacks passed to loadInt and the values clear()
	 * writes back.
	 */
	private static final int RETRY_LIMIT = 5;
	private static final int TIMEOUT = 5000;

	private VLCgiPref() {
	}

	/**
	 * Restores the retry limit and timeout to their constants and saves the URL as null.
	 */
	public static void clear() {
		setRetryLimit(RETRY_LIMIT);
		setTimeout(TIMEOUT);
		setUrl(null);
	}

	public static int getRetryLimit() {
		return VLPreferenceKey.CGI_RETRY_LIMIT.loadInt(RETRY_LIMIT);
	}

	public static int getTimeout() {
		return VLPreferenceKey.CGI_TIMEOUT.loadInt(TIMEOUT);
	}

	public static String getUrl() {
		return VLPreferenceKey.CGI_URL.loadString("");
	}

	public static void setRetryLimit(int retryLimit) {
		VLPreferenceKey.CGI_RETRY_LIMIT.save(retryLimit);
	}

	public static void setTimeout(int timeout) {
		VLPreferenceKey.CGI_TIMEOUT.save(timeout);
	}

	public static void setUrl(String url) {
		VLPreferenceKey.CGI_URL.save(url);
	}
}
