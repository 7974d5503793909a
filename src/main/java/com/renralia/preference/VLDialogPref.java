/*
 * Keeps the title, message, OK and NG texts of a dialog in preferences, where VLMessage's DIALOG
 * constants read them back and turn a missing one into an empty string.
 */
package com.renralia.preference;

/**
 * Static accessors for the texts of the dialog that Unity asks for; each getter and setter reads
 * or writes exactly one VLPreferenceKey.
 */
public class VLDialogPref {

	/**
	 * Private: the class has only static methods and is never instantiated.
	 */
	private VLDialogPref() {
	}

	public static String getMessage() {
		return VLPreferenceKey.DIALOG_MESSAGE.loadString();
	}

	public static String getNG() {
		return VLPreferenceKey.DIALOG_NG.loadString();
	}

	public static String getOK() {
		return VLPreferenceKey.DIALOG_OK.loadString();
	}

	public static String getTitle() {
		return VLPreferenceKey.DIALOG_TITLE.loadString();
	}

	public static void setMessage(String message) {
		VLPreferenceKey.DIALOG_MESSAGE.save(message);
	}

	public static void setNG(String ng) {
		VLPreferenceKey.DIALOG_NG.save(ng);
	}

	public static void setOK(String ok) {
		VLPreferenceKey.DIALOG_OK.save(ok);
	}

	public static void setTitle(String title) {
		VLPreferenceKey.DIALOG_TITLE.save(title);
	}
}
