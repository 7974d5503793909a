/*
 * Keeps feature flags and the latest push message, body and image name in one private
 * SharedPreferences file named FUNCTION. Flags are keyed by the caller's feature name in the same
 * file as the push strings, so a feature name equal to a push key would overwrite that entry.
 */
package com.renralia.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 機能用の SharedPreferences
 * 
 */
public class FuncPreferences {
	
	/** SharedPreferencesのファイル名 **/
	private static final String PREFERENCE_NAME = "FUNCTION";
	
	/** PUSHメッセージのキー **/
	private static final String KEY_PUSH_MESSAGE = "PUSH_MESSAGE";
	
	/** PUSHメッセージ本文のキー **/
	private static final String KEY_PUSH_MESSAGE_BODY = "PUSH_MESSAGE_BODY";
	
	/** PUSH画像のキー **/
	private static final String KEY_PUSH_IMAGE = "PUSH_IMAGE";
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	private static void saveString(Context context, String key, String value) {
		// commit writes before returning, so a load right after a save sees the new value.
		getPreferences(context).edit().putString(key, value).commit();
	}
	
	private static String loadString(Context context, String key) {
		// A key never saved reads back as the empty default rather than null, as does one saved as
		// null, since putString with null removes the key.
		return getPreferences(context).getString(key, "");
	}
	
	public static void saveFunctionProvide(Context context, String name, boolean provide) {
		getPreferences(context).edit().putBoolean(name, provide).commit();
	}
	
	public static boolean loadFunctionProvide(Context context, String name) {
		// An unsaved flag reads false, so a feature counts as not provided until FuncCheckProvide
		// has stored its flag.
		return getPreferences(context).getBoolean(name, false);
	}
	
	public static void savePushMessage(Context context, String message) {
		saveString(context, KEY_PUSH_MESSAGE, message);
	}
	
	public static String loadPushMessage(Context context) {
		return loadString(context, KEY_PUSH_MESSAGE);
	}
	
	public static void savePushMessageBody(Context context, String body) {
		saveString(context, KEY_PUSH_MESSAGE_BODY, body);
	}
	
	public static String loadPushMessageBody(Context context) {
		return loadString(context, KEY_PUSH_MESSAGE_BODY);
	}
	
	public static void savePushImage(Context context, String imageName) {
		saveString(context, KEY_PUSH_IMAGE, imageName);
	}
	
	public static String loadPushImage(Context context) {
		return loadString(context, KEY_PUSH_IMAGE);
	}
}
