package com.nearme.network;

import com.nearme.network.exception.BaseDALException;
import com.nearme.transaction.TransactionEndListener;

import androidx.annotation.Keep;

import request.ApiRequest;
import request.NetInterceptor;
import request.NetRequest;
import request.NetResponse;

/**
 * 网络请求引擎
 */
@Keep
public interface INetRequestEngine {

    /**
     * Execute a network request.
     *
     * @param request the request to execute
     * @return the response of the request
     */
    NetResponse execute(NetRequest request) throws BaseDALException;

    /**
     * Execute a DTO network request.
     *
     * @param request the request to execute
     * @return the result of the request
     */
    <T> T request(ApiRequest<T> request) throws BaseDALException;

    /**
     * Asynchronous execute a DTO network request.
     *
     * @param request                the request to execute
     * @param transactionEndListener transaction finish listener
     */
    <T> void request(ApiRequest<T> request, TransactionEndListener<T> transactionEndListener);

    /**
     * Set a net request interceptor.
     * @param interceptor interceptor on http.
     */
    void setInterceptor(NetInterceptor interceptor);

}
