/*
 * Gives each message constant its text. The plain constants are looked up in the app's resources
 * through getKey. The DIALOG constants replace that lookup with the saved dialog texts and never
 * return null.
 */
package com.renralia.define;

import com.renralia.application.VLKoiApp;
import com.renralia.preference.VLDialogPref;
import com.renralia.util.VLStringUtil;

/**
 * メッセージ
 *
 * 文字列リソースは定数名を小文字にした名前で引き、言語が en の場合は _en 付きを使います。
 * ダイアログの文言は VLDialogPref から取得します。
 */
public enum VLMessage implements IVLResource {

    NOTIFICATION_MESSAGE,
    SD_CARD_STATE_ERROR,
    ALERT_TYPE_ERROR_MSG,
    ALERT_TYPE_CONNECT_ERROR_MSG,
    ALERT_TYPE_STRAGE_FULL_ERROR_MSG,
    ALERT_TYPE_DESTROY_IMG_MSG,
    DEBUG_CHECK_MSG,

    /**
     * getKey still applies to these constants, but their getString does not use it.
     */
    DIALOG_TITLE {
        @Override
        public String getString() {
            return valueOrEmpty(VLDialogPref.getTitle());
        }
    },
    DIALOG_MESSAGE {
        @Override
        public String getString() {
            return valueOrEmpty(VLDialogPref.getMessage());
        }
    },
    DIALOG_OK {
        @Override
        public String getString() {
            return valueOrEmpty(VLDialogPref.getOK());
        }
    },
    DIALOG_NG {
        @Override
        public String getString() {
            return valueOrEmpty(VLDialogPref.getNG());
        }
    };

    /** 英語 */
    private static final String LANGUAGE_EN = "en";

    private static String valueOrEmpty(String value) {
        return (value != null) ? value : "";
    }

    @Override
    public String getKey() {
        String key = VLStringUtil.toLowerCase(name());
        // The language is itself a resource, read through VLResource.LANGUAGE; only the exact
        // value en adds the suffix, so ALERT_TYPE_ERROR_MSG looks up alert_type_error_msg_en in
        // English and alert_type_error_msg otherwise.
        if (LANGUAGE_EN.equals(VLKoiApp.getResourceString(VLResource.LANGUAGE))) {
            key = VLStringUtil.concatenateUnderScore(key, LANGUAGE_EN);
        }
        return key;
    }

    /**
     * @return メッセージ
     */
    public String getString() {
        return VLKoiApp.getResourceString(this);
    }
}
