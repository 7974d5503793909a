/*
 * Each environment carries a suffix for SharedPreferences keys; ACTUAL is the only environment
 * declared.
 */
package com.renralia.define;

/**
 * 環境
 */
public enum VLEnvironment {

    /** 本番 */
    ACTUAL("");

    /** SharedPreferencesのキーの接尾辞 */
    private String preferenceSuffix;

    VLEnvironment(final String preferenceSuffix) {
        this.preferenceSuffix = preferenceSuffix;
    }

    public String getPreferenceSuffix() {
        return preferenceSuffix;
    }
}
