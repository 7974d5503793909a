/*
 * Provides string helpers for joining values, building CGI query strings, reading flags,
 * URL-encoding, and splitting or rewriting file paths. The file-name methods build on each other:
 * getFileNameWithSuffix combines cutExtention and getExtention to insert a FileNameSuffix value
 * before the extension. Most methods return null or an empty string for null input instead of
 * throwing.
 */
package com.renralia.util;

import com.renralia.define.VLCgiParam;
import com.renralia.exception.VLRuntimeException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * The Class VLStringUtil.<br>
 * 文字操作に関するUtility.
 *
 */
public class VLStringUtil {
    private static final String SLASH = "/";
    private static final String UNDER_SCORE = "_";

    private static final String PERIOD = ".";
    private static final String QUESTION = "?";
    private static final String EQUAL = "=";
    private static final String AMPERSAND = "&";

    private VLStringUtil() {
    }

    /**
     * StringBuilder.append(Object) writes a null element as the text "null".
     */
    public static String concatenate(Object... names) {
        final StringBuilder sb = new StringBuilder();
        int length = names.length;
        for (int i = 0; i < length; i++) {
            sb.append(names[i]);
        }
        return sb.toString();
    }

    /**
     * The Method concatenateCgiParam.<br>
     * CGIクエリ作成用
     *
     * @param url 接続先URL
     * @param map 送信キーとオブジェクト
     * @return CGIクエリ文字列
     */
    public static String concatenateCgiParam(String url, Map<VLCgiParam, Object> map) {
        String ret = url;
        // A null url or map returns url unchanged; an empty map yields url followed by a bare
        // question mark.
        if (ret != null && map != null) {
            StringBuilder sb = new StringBuilder(url).append(QUESTION);
            boolean first = true;
            for (Map.Entry<VLCgiParam, Object> entry : map.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(AMPERSAND);
                }
                // Pairs follow the map's iteration order; values are appended as they are, with no
                // URL-encoding, and a null value becomes "null".
                sb.append(entry.getKey().getParam()).append(EQUAL).append(entry.getValue());
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * The Method concatenateMark.<br>
     * 記号で連結した文字列作成用
     *
     * @param markString 接続記号
     * @param vs         連結したいオブジェクトの可変長引数
     * @return 連結した文字列
     */
    private static String concatenateMark(String markString, Object... vs) {
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        int length = vs.length;
        for (int i = 0; i < length; i++) {
            Object obj = vs[i];
            // Skips null elements and those with empty text without leaving an extra separator, so
            // ("a", null, "", "b") joined by a slash gives "a/b".
            if (obj != null && obj.toString().length() != 0) {
                if (first) {
                    first = false;
                } else {
                    sb.append(markString);
                }
                sb.append(obj);
            }
        }
        return sb.toString();
    }

    /**
     * The Method concatenateSlash.<br>
     * スラッシュで連結した文字列作成用
     *
     * @param vs 連結したいオブジェクトの可変長引数
     * @return 連結した文字列
     */
    public static String concatenateSlash(Object... vs) {
        return concatenateMark(SLASH, vs);
    }

    /**
     * The Method concatenateUnderScore.<br>
     * アンダースコアで連結した文字列作成用
     *
     * @param vs 連結したいオブジェクトの可変長引数
     * @return 連結した文字列
     */
    public static String concatenateUnderScore(Object... vs) {
        return concatenateMark(UNDER_SCORE, vs);
    }

    /**
     * The Method convertBooleanToString.
     *
     * @param b boolean
     * @return "1":true (boolean)
     *         "0":false(boolean)
     */
    public static String convertBooleanToString(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * The Method convertStringToBoolean.
     *
     * @param check String
     * @return 判定結果
     */
    public static boolean convertStringToBoolean(String check) {
        // Only null, "0" and exactly "false" give false; the check is case-sensitive, so "FALSE"
        // and "" give true.
        return check != null && !check.equals("0") && !check.equals("false");
    }

    /**
     * The Method cutExtention.<br>
     * 拡張子カット用Method
     */
    public static String cutExtention(String path) {
        String ret = path;
        // Cuts at the last period anywhere in the path, so "a.tar.gz" becomes "a.tar"; a path
        // without a period comes back unchanged.
        if (ret != null && ret.contains(PERIOD)) {
            ret = ret.substring(0, ret.lastIndexOf(PERIOD));
        }
        return ret;
    }

    /**
     * The Method URLEncode.<br>
     *
     * @param before 変換前の文字列
     * @return URLエンコード済の文字列
     * @throws VLRuntimeException 変換に失敗した場合
     */
    public static String encode(String before) {
        String after = null;
        try {
            after = before;
            if (after != null) {
                // Follows form-encoding rules, so a space becomes '+'; the checked exception is
                // rethrown unchecked as VLRuntimeException.
                after = URLEncoder.encode(after, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new VLRuntimeException(e);
        }
        return after;
    }

    /**
     * The Method CSImage : return csFileName(_cs).<br>
     * ファイル文字列取得Method
     */
    public static String getCsImageFileName(String path) {
        return getFileNameWithSuffix(path, FileNameSuffix.CS);
    }

    /**
     * The Method getExtention.<br>
     * 拡張子取得用Method
     */
    public static String getExtention(String path) {
        String ret = "";
        if (path != null && path.contains(PERIOD)) {
            // The result keeps the period, ".png" for "img/btn.png", so getFileNameWithSuffix can
            // append it directly.
            ret = path.substring(path.lastIndexOf(PERIOD));
        }
        return ret;
    }

    /**
     * The Method getFileName.<br>
     * 末尾のパスのみを取得する
     *
     * @param path filePath
     */
    public static String getFileName(String path) {
        String ret = "";
        // A path with no slash yields an empty string; otherwise the text after the last slash,
        // "btn.png" from "img/btn.png".
        if (path != null && path.contains(SLASH)) {
            ret = path.substring(path.lastIndexOf(SLASH) + 1);
        }
        return ret;
    }

    private static String getFileNameWithSuffix(String path, FileNameSuffix suffix) {
        String ret = null;
        if (path != null) {
            // For "img/btn.png" with ON this gives "img/btn_on.png"; a path with no extension just
            // gets the suffix appended.
            ret = new StringBuilder(String.valueOf(cutExtention(path)))
                    .append(suffix.value)
                    .append(getExtention(path))
                    .toString();
        }
        return ret;
    }

    /**
     * The Method ONImage : return strFileName(_on).<br>
     * ファイル文字列取得Method
     */
    public static String getOnImageFileName(String path) {
        return getFileNameWithSuffix(path, FileNameSuffix.ON);
    }

    /**
     * The Method toLowerCase.<br>
     * 英小文字に変換する
     *
     * @param str
     */
    public static String toLowerCase(String str) {
        String ret = str;
        if (ret != null) {
            // A fixed locale keeps the result independent of the default locale, whose rules (such
            // as Turkish dotless i) can change lowercasing.
            ret = str.toLowerCase(Locale.ENGLISH);
        }
        return ret;
    }

    /**
     * Suffix text that getFileNameWithSuffix inserts before the extension.
     */
    private enum FileNameSuffix {
        ON("_on"),
        CS("_cs");

        private String value;

        FileNameSuffix(String value) {
            this.value = value;
        }
    }
}
