/*
 * Names the dialog layout and its views by lowercased constant name; LAYOUT_TEXT becomes
 * layout_text, the view that shows the message.
 */
package com.renralia.define;

import com.renralia.util.VLStringUtil;

/**
 * ダイアログのリソース
 */
public enum VLResourceDialog implements IVLResource {

    /** レイアウト */
    DIALOG,

    /** レイアウトのルート */
    LAYOUT_DIALOG,

    /** メッセージ */
    LAYOUT_TEXT;

    @Override
    public String getKey() {
        return VLStringUtil.toLowerCase(name());
    }
}
