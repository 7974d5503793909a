/*
 * Each constant names an entry in the private SharedPreferences file "SETTINGS_KOI_GAME", keyed by
 * the constant name plus the environment's preference suffix. save turns a value into its toString
 * text, passes it through VLSecurityUtil.pass and commits at once. load runs the stored text
 * through VLSecurityUtil.decode, or returns null when the key is absent. The typed loaders parse
 * that text, or fall back to a default when nothing is stored. Overloads taking an int append it
 * to the key, so one constant can hold a numbered series of entries.
 */
package com.renralia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.application.VLKoiApp;
import com.renralia.util.VLSecurityUtil;

/**
 * SharedPreferences用キー保存クラス
 */
enum VLPreferenceKey {
    DLAP_UID,
    VID,
    PUSH_TOKEN,
    BILLING_GSTORY_TYPE_ID,
    BILLING_PRODUCT_NUMBER,
    BILLING_ITEM_ID,
    BILLING_ORDER_ID,
    BILLING_RECEIPT_DATA,
    BILLING_RETURN_OBJECT_NAME,
    BILLING_RETURN_METHOD_NAME,

    CGI_RETRY_LIMIT,
    CGI_TIMEOUT,
    CGI_URL,
    DIALOG_TITLE,
    DIALOG_MESSAGE,
    DIALOG_OK,
    DIALOG_NG,
    ERROR_REPORT_STACK_TRACE,

    ;

    private String key;

    /** SharedPreferencesのファイル名 */
    private static final String PREFERENCE_NAME_SETTING = "SETTINGS_KOI_GAME";

    /**
     * The key is fixed when the enum class first loads, so the application context and its
     * environment must already be set by then; later environment changes do not alter keys.
     */
    VLPreferenceKey() {
        key = this.name() + VLKoiApp.getContext().getEnvironment().getPreferenceSuffix();
    }

    /** 値をSharedPreferencesに保存 */
    public void save(Object value) {
        save(key, value);
    }

    /** 値をSharedPreferencesに保存 */
    public void save(int suffix, Object value) {
        // The suffix is appended as decimal text, so save(2, v) on BILLING_ITEM_ID writes to the
        // same key as save(v), with "2" added to the end.
        save(key + suffix, value);
    }

    /** 値をSharedPreferencesに保存 */
    static void save(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value != null) {
            editor.putString(key, VLSecurityUtil.pass(value.toString()));
        }
        else {
            // SharedPreferences treats a null string as a removal, so a later load finds no key
            // and returns null.
            editor.putString(key, null);
        }
        // commit writes synchronously, so a load right after this returns the new value.
        editor.commit();
    }

    /** SharedPreference情報を読み込み */
    static String load(String key) {
        SharedPreferences pref = getSharedPreferences();
        String value = null;
        // An absent key skips decoding and yields null, which the typed loaders turn into their
        // default.
        if (!pref.contains(key)) {
            return value;
        }
        value = pref.getString(key, null);
        if(value != null) {
            value = VLSecurityUtil.decode(value);
        }
        return value;
    }

    public String loadString() {
        return loadString(key, null);
    }

    public String loadString(int suffix) {
        return loadString(key + suffix, null);
    }

    public String loadString(String defValue) {
        return loadString(key, defValue);
    }

    public String loadString(int suffix, String defValue) {
        return loadString(key + suffix, defValue);
    }

    private static String loadString(String key, String defValue) {
        String value = load(key);
        return (value != null) ? value : defValue;
    }

    public Boolean loadBoolean() {
        return loadBoolean(key, null);
    }

    public Boolean loadBoolean(int suffix) {
        return loadBoolean(key + suffix, null);
    }

    /**
     * The primitive overloads box a default that can't be null, so the unboxed result is always
     * defined when nothing is stored.
     */
    public boolean loadBoolean(boolean defValue) {
        return loadBoolean(key, defValue);
    }

    public boolean loadBoolean(int suffix, boolean defValue) {
        return loadBoolean(key + suffix, defValue);
    }

    private static Boolean loadBoolean(String key, Boolean defValue) {
        String value = load(key);
        // Boolean.parseBoolean yields false for any text other than "true" (ignoring case), so
        // unexpected stored text reads as false, not as the default.
        return (value != null) ? Boolean.parseBoolean(value) : defValue;
    }

    public Integer loadInteger() {
        return loadInteger(key, null);
    }

    public Integer loadInteger(int suffix) {
        return loadInteger(key + suffix, null);
    }

    public int loadInt(int defValue) {
        return loadInteger(key, defValue);
    }

    public int loadInt(int suffix, int defValue) {
        return loadInteger(key + suffix, defValue);
    }

    private static Integer loadInteger(String key, Integer defValue) {
        String value = load(key);
        // Stored text that is not a valid integer makes Integer.parseInt throw
        // NumberFormatException; the default is used only when nothing is stored.
        return (value != null) ? Integer.parseInt(value) : defValue;
    }

    public Long loadLong() {
        return loadLong(key, null);
    }

    public Long loadLong(int suffix) {
        return loadLong(key + suffix, null);
    }

    public long loadLong(long defValue) {
        return loadLong(key, defValue);
    }

    public long loadLong(int suffix, long defValue) {
        return loadLong(key + suffix, defValue);
    }

    private static Long loadLong(String key, Long defValue) {
        String value = load(key);
        return (value != null) ? Long.parseLong(value) : defValue;
    }

    public Float loadFloat() {
        return loadFloat(key, null);
    }

    public Float loadFloat(int suffix) {
        return loadFloat(key + suffix, null);
    }

    public float loadFloat(float defValue) {
        return loadFloat(key, defValue);
    }

    public float loadFloat(int suffix, float defValue) {
        return loadFloat(key + suffix, defValue);
    }

    private static Float loadFloat(String key, Float defValue) {
        String value = load(key);
        return (value != null) ? Float.parseFloat(value) : defValue;
    }

    /**
     * SharedPreferences取得（ローカルのみ）
     */
    private static SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE keeps the file readable only by this application.
        return VLKoiApp.getContext().getSharedPreferences(PREFERENCE_NAME_SETTING,
                Context.MODE_PRIVATE);
    }
}
