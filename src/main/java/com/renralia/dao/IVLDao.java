package com.renralia.dao;

/**
 * DAO
 *
 * @param <Result> 実行結果
 */
public interface IVLDao<Result> {

    /**
     * @return 実行結果
     */
    Result execute();

    /**
     * @return リトライ回数の上限
     */
    int getRetryLimit();
}
