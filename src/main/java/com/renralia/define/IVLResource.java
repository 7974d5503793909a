package com.renralia.define;

/**
 * リソースのキー
 */
public interface IVLResource {

    /**
     * @return リソース名
     */
    String getKey();
}
