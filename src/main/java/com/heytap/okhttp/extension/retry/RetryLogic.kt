/*
 * Holds per-host retry counts from cloud config. setCloudConfigCtrl subscribes only on its first
 * call. getRetryCount returns 0 until entities arrive, and also for hosts with no matching entry.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.retry.RetryConfigApi as BasePresenter

internal class RetryLogic {
    @Volatile
    private var configLoaded = false
    /**
     * Null until the subscription first delivers a list.
     */
    private var retryEntities: List<RetryEntity>? = null

    // The configured count is clamped to 0..2; an unparsable count means one retry.
    fun getRetryCount(host: String): Int {
        val list = retryEntities
        if (list != null) {
            for (e in list) {
                if (e.retryUrl == host) {
                    // The first entry matching the host wins, so "5" gives 2, "-1" gives 0 and
                    // "abc" gives 1.
                    return try {
                        val retryCount = e.retryCount.toInt()
                        if (retryCount < 0) {
                            0
                        } else if (retryCount > 2) {
                            2
                        } else {
                            retryCount
                        }
                    } catch (e: Exception) {
                        1
                    }
                }
            }
        }
        return 0
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl) {
        if (configLoaded) return
        // Double-checked flag, so concurrent first callers subscribe only once.
        synchronized(this) {
            if (configLoaded) return
            configLoaded = true
        }

        cloudConfigCtrl.create(BasePresenter::class.java).getRetryEntities().subscribe {
            retryEntities = it
        }
    }
}
