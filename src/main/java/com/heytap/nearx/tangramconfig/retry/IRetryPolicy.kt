/*
 * Contract for a retry policy: it is attached to the config controller, then told about failures
 * and successes.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 *  自定义重试策略 扩展接口
 */
interface IRetryPolicy {

    /**
     * Gives the policy the controller, context and a string map before other callbacks.
     */
    fun attach(cloudConfigCtrl: TangramConfigCtrl,context: Context, map: Map<String,String>)

    fun onNetChanged()

    /**
     *  接口请求失败时，回调通知
     */
    fun onCheckUpdateFailed(tag: String)

    /**
     *  当接口请求成功时
     */
    fun onRetrySuccess()

    /**
     *  获取 重试间隔时间，单位 毫秒
     */
    fun getRetryTime():Long
}
