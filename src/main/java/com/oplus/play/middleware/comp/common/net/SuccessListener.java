/*
 * One-method listener that receives a successful response of type T.
 */
package com.oplus.play.middleware.comp.common.net;

/**
 * Description : 请求回调监听
 */
public interface SuccessListener<T> {
    void onSuccess(T response);
}
