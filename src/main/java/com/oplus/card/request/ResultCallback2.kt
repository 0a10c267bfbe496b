package com.oplus.card.request

/**
 * 请求结果回调
 */
interface ResultCallback2<T> {
    /**
     * 成功
     */
    fun onSuccess(resp: T)

    /**
     * 失败信息回调
     */
    fun onError(errorCode: Int, errorMessage: String?)
}
