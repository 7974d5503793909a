/*
 * Shared resource names; getKey lowercases the constant name, so LANGUAGE is looked up as
 * language, the key VLMessage reads to pick English texts.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * アプリ共通のリソース
 */
public enum VLResource implements IVLResource {

    /** アイコン */
    APP_ICON,

    /** アプリ名 */
    APP_NAME,

    /** フォントファイルのパス */
    FONT_FILE_PATH,

    /** 言語 */
    LANGUAGE;

    @Override
    public String getKey() {
        return VLStringUtil.toLowerCase(name());
    }
}
