/*
 * Gives each listed key the string sent to the Unity side through getParam; every constant here
 * uses the no-argument constructor, so its string is the constant's own name run through
 * VLStringUtil.toLowerCase.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * Unityに送信するパラメータ
 */
public enum VLUnityParam {

    /** 拡張データの格納 */
    PUT_EXTRA_UNITY_DATA,

    /** DLAPユーザID */
    DLAP_UID,

    /** 商品番号(購入処理の場合) */
    PRODUCT_NUMBER,

    /** リターンオブジェクト */
    RETURN_OBJECT_NAME,

    /** リターンメソッド */
    RETURN_METHOD_NAME,

    /** ダイアログタイトル */
    DIALOG_TITLE,

    /** ダイアログメッセージ */
    DIALOG_MESSAGE,

    /** オーケーボタン */
    DIALOG_OK,

    /** キャンセルボタン */
    DIALOG_NG,

    /** ローディングメッセージ */
    LOADING_MESSAGE,

    /** スクリーン名 */
    SCREEN_NAME,

    /** 空き容量のボーダー値 */
    DISK_SPACE_BORDER,

    /** ログ */
    LOG,

    /** 遷移先URLパラメータ */
    URL,
    ;

    private String param;

    VLUnityParam() {
        this.param = VLStringUtil.toLowerCase(name());
    }

    VLUnityParam(final String value) {
        this.param = value;
    }

    /**
     * Returns the string fixed when the constant was built; nothing changes it afterwards.
     */
    public String getParam() {
        return param;
    }
}
