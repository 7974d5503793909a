/*
 * Keeps the user's DlapUid in preferences; VLConfirmReceiptDao sends it, encoded, with each
 * receipt check.
 */
package com.renralia.preference;

/**
 * Static accessors for the user values kept in preferences.
 */
public class VLUserPref {

	private VLUserPref() {
	}

	public static String getDlapUid() {
		return VLPreferenceKey.DLAP_UID.loadString();
	}

	public static void setDlapUid(String dlapUid) {
		VLPreferenceKey.DLAP_UID.save(dlapUid);
	}
}
