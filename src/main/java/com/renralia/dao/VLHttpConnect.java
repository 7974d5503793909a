/*
 * Sends HTTP GET or POST requests through HttpURLConnection and returns the response as bytes, a
 * boolean or a JSON object. The public methods all go through connect, which opens the connection,
 * writes an optional POST body and passes the input stream to analyseWebData. That method collects
 * the stream into 1024-byte chunks, then copies them into one array of the exact size. For JSON
 * requests, createPostParam builds a JSON object from the CGI parameter map, passes its text
 * through VLSecurityUtil.pass and sends it as one form field. The reply is passed through
 * VLSecurityUtil.decode and read as Shift_JIS. Network and URL errors are printed and reach
 * callers as a null result.
 */
package com.renralia.dao;

import com.renralia.define.IVLCgi;
import com.renralia.define.VLCgiParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.exception.VLRuntimeException;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLSecurityUtil;
import com.renralia.util.VLStringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP接続クラス
 * 
 */
public class VLHttpConnect {

    /**
     * 解析処理
     * 
     * @param browseBuffer バッファ
     * @return 解析後バイト配列
     * @throws IOException 読み込みに失敗した場合
     */
    private static byte[] analyseWebData(final BufferedInputStream browseBuffer) throws IOException {
        // Bytes are read one at a time into 1024-byte chunks. Each full chunk is kept and replaced
        // with a new one, so only the last chunk is partly filled, holding bufferLength bytes. For
        // example, 2500 bytes fill chunks of 1024, 1024 and 452.
        final List<byte[]> buffers = new ArrayList<byte[]>();
        byte[] buffer = new byte[1024];

        int bufferLength = 0;

        int size = 0;
        for (; (size = browseBuffer.read()) != -1;) {
            buffer[bufferLength++] = (byte) size;
            if (1024 <= bufferLength) {
                buffers.add(buffer);
                bufferLength = 0;
                buffer = new byte[1024];
            }
        }
        // The last chunk is added even when it holds no bytes, which is why the size formula
        // counts one chunk fewer.
        buffers.add(buffer);

        try {
            browseBuffer.close();
        } catch (IOException e) {
        }

        // Three chunks with bufferLength 452 give (3 - 1) * 1024 + 452 = 2500. Exactly 1024 bytes
        // give two chunks with bufferLength 0, so the size is 1024.
        final int dataSize = ((buffers.size() - 1) * 1024) + bufferLength;
        if (dataSize == 0 && size != -1) {
            throw new IOException("contents file size zero");
        }

        int count = 0;
        final byte[] bytes = new byte[dataSize];
        for (final byte[] dataBuffer : buffers) {
            int cnt = 0;
            for (final int dataSize2 = dataBuffer.length; cnt < dataSize2; cnt++) {
                // Copying stops at dataSize, so the unused tail of the last chunk is dropped.
                if (dataSize == count) {
                    break;
                }
                bytes[count++] = dataBuffer[cnt];
            }
        }
        return bytes;
    }

    /**
     * 確認を行う。
     * 
     * @param cgi
     *            CGIパラメータ
     * 
     * @return 確認結果
     */
    public static boolean comfirm(final IVLCgi cgi) {
        VLLogUtil.logMethodStart();
        VLLogUtil.logD("connectUrl : ", cgi.getUrlWithParam());

        // Uses GET without a body. If the connection fails, result stays null and is still passed
        // to convertStringToBoolean.
        final byte[] webData = connect(cgi.getUrlWithParam(), cgi.getTimeout(), null);

        String result = null;

        if (webData != null) {
            // Decoded with the platform default charset.
            result = new String(webData);
            VLLogUtil.logD("result : " + result);
        }

        VLLogUtil.logMethodEnd();

        return VLStringUtil.convertStringToBoolean(result);
    }

    /**
     * 接続処理
     * 
     * @param urlStr URL
     * @param timeout タイムアウト期間
     * @param param POSTパラメータ（nullの場合はGET）
     * @return 取得データ
     */
    private static byte[] connect(String urlStr, final int timeout, final String param) {
        byte[] webData = null;

        HttpURLConnection con = null;
        BufferedInputStream browseBuffer = null;
        BufferedOutputStream requestBuffer = null;
        try {
            final URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            // The same timeout, in milliseconds, applies to opening the connection and to each
            // read.
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            // Asks the server to close the connection after the response, so the connection is not
            // kept open for reuse.
            con.setRequestProperty("Connection", "close");

            // A null param selects GET. Any non-null param, even an empty one, selects POST.
            if (param == null) {
                con.setRequestMethod("GET");
                con.setRequestProperty("Content-Type", "text/plain");
                con.connect();
            } else {
                con.setRequestMethod("POST");
                con.setDoOutput(true);

                requestBuffer = new BufferedOutputStream(con.getOutputStream());
                // getBytes uses the platform default charset, and the body is written in full
                // before the response is read.
                requestBuffer.write(param.getBytes(), 0, param.getBytes().length);
                requestBuffer.flush();
                requestBuffer.close();
            }
            // For POST, getInputStream is where the response is read. An error status makes it
            // throw IOException, which is caught below and leaves webData null.
            browseBuffer = new BufferedInputStream(con.getInputStream());
            webData = analyseWebData(browseBuffer);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (browseBuffer != null) {
                try {
                    browseBuffer.close();
                } catch (final IOException e) {
                }
            }

            if (requestBuffer != null) {
                try {
                    requestBuffer.close();
                } catch (final IOException e) {

                }
            }
        }
        return webData;
    }

    /**
     * POSTのパラメータの作成
     * 
     * @param cgi CGI
     * @return パラメータ
     */
    private static String createPostParam(final IVLCgi cgi) {
        final VLJSONObject paramJson = VLJSONObject.create();

        final Map<VLCgiParam, Object> map = cgi.getParamMap();

        for (final Map.Entry<VLCgiParam, Object> entry : map.entrySet()) {
            String key = entry.getKey().getParam();
            Object value = entry.getValue();
            VLLogUtil.logD("key : ", key);
            VLLogUtil.logD("value : ", value);
            // A String whose char count differs from its byte count in the default charset (so it
            // holds multi-byte characters) goes through VLStringUtil.encode. For example, "abc"
            // has 3 chars and 3 bytes, so it is left unchanged.
            if (value != null && value instanceof String) {
                final String temp = (String) value;
                if (temp.length() != temp.getBytes().length) {
                    VLLogUtil.logD("value encode");
                    value = VLStringUtil.encode(temp);
                }
            }
            paramJson.put(key, value);
        }
        VLLogUtil.logD("postParam : ", paramJson);
        final String postParam = VLSecurityUtil.pass(paramJson.toString());

        // The body is a single form field: the JSON_SEND_DATA parameter name, "=", then the
        // transformed JSON text.
        return VLStringUtil.concatenate(VLCgiParam.JSON_SEND_DATA.getParam(), "=", postParam);
    }

    /**
     * 取得処理(バイト配列)
     * 
     * @param uriStr
     *            URL
     * @param timeout
     *            タイムアウト期間
     * 
     * @return 取得データ
     */
    public static byte[] getByte(final String uriStr, final int timeout) {
        VLLogUtil.logMethodStart();
        VLLogUtil.logD("connectUrl : ", uriStr);

        // Returns null when the connection or the read fails. A successful empty response gives an
        // empty array.
        final byte[] data = connect(uriStr, timeout, null);

        VLLogUtil.logMethodEnd();

        return data;
    }

    /**
     * 取得処理(JSON)
     * 
     * @param cgi CGI
     * @return JSON
     */
    public static VLJSONObject getJSONObject(final IVLCgi cgi) {
        VLLogUtil.logMethodStart();
        VLJSONObject json;

        // With a null cgi, an empty JSON object is returned and no request is made.
        if (cgi == null) {
            json = VLJSONObject.create();
        } else {
            VLLogUtil.logD("connectUrl : ", cgi.getUrl());
            // String.valueOf turns a null URL into the text "null". dlap_uid goes in the query
            // string while the other parameters go in the POST body.
            final StringBuilder builder = new StringBuilder(String.valueOf(cgi.getUrl()));
            builder.append("?dlap_uid=");
            builder.append(VLUserPref.getDlapUid());

            final byte[] bytes = connect(builder.toString(), cgi.getTimeout(), createPostParam(cgi));

            // A null result means the connection failed, and it is passed on as null. An empty
            // body gives an empty JSON object instead.
            if (bytes == null) {
                json = null;
            } else if (bytes.length == 0) {
                json = VLJSONObject.create();
            } else {
                // The reply is first passed through VLSecurityUtil.decode, and the resulting bytes
                // are read as Shift_JIS text before JSON parsing.
                final byte[] decryptBytes = VLSecurityUtil.decode(bytes);
                try {
                    json = VLJSONObject.create(new String(decryptBytes, "SJIS"));
                } catch (final UnsupportedEncodingException e) {
                    throw new VLRuntimeException(e);
                }
                VLLogUtil.logMethodEnd();
            }
        }
        return json;
    }
}
