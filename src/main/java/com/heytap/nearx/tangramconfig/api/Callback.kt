/*
 * Receives a request's result, or the throwable it failed with.
 */
package com.heytap.nearx.tangramconfig.api

/**
 * 基础回调接口
 *
 * <p>Out: 数据请求返回的结果
 */
interface Callback<Out> {
    fun onResult(result: Out)
    fun onFailure(throwable: Throwable)
}
