/*
 * Built-in retry policy that only logs a failed request and never schedules a retry.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * 默认SDK 自带重试策略
 */
internal class DefaultRetryPolicy : IRetryPolicy {
    private var cloudCtrl: TangramConfigCtrl? = null
    /**
     * Keeps the controller only so failures can be logged.
     */
    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String,String>) {
        this.cloudCtrl = cloudConfigCtrl
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.log("DefaultRetryPolicyTAG", "request failed.....default policy catch")

    }

    override fun onNetChanged() {

    }

    override fun onRetrySuccess() {
    }

    override fun getRetryTime(): Long {
        // Reports a fixed 30-second retry interval.
        return 30 * 1000L
    }
}
