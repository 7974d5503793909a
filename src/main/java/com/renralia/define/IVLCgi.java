package com.renralia.define;

import java.util.Map;

/**
 * CGI
 */
public interface IVLCgi {

    /** @return 接続先URL */
    String getUrl();

    /** @return パラメータ付きの接続先URL */
    String getUrlWithParam();

    /** @return タイムアウト期間 */
    int getTimeout();

    /** @return 送信パラメータ */
    Map<VLCgiParam, Object> getParamMap();
}
