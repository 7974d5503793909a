/*
 * Names the rich push screen's resources, with separate portrait and landscape layouts; getKey
 * lowercases the constant, so RICHED_PUSH_INFORMATION_LAND maps to riched_push_information_land,
 * and renaming a constant renames the resource it needs.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * リッチプッシュのリソース
 */
public enum VLResourceRichPush implements IVLResource {

    /** 縦画面レイアウト */
    RICHED_PUSH_INFORMATION,

    /** 横画面レイアウト */
    RICHED_PUSH_INFORMATION_LAND,

    /** ヘッダ */
    HEADER_TEXT,

    /** ボディ */
    BODY_TEXT,

    /** 画像 */
    PUSH_IMAGE,

    /** スタートボタン */
    START_BUTTON,

    /** 閉じるボタン */
    STOP_BUTTON,

    /** アイコン */
    APP_ICON;

    @Override
    public String getKey() {
        return VLStringUtil.toLowerCase(name());
    }
}
