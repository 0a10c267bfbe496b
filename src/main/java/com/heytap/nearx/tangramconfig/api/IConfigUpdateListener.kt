package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo

/**
 * Hears a product's config updates: the check's state and progress, each config updated and
 * each failure. Every callback has an empty default, so a listener takes only what it needs.
 */
interface IConfigUpdateListener {
    fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {}

    fun onCheckUpdateStatus(status: CheckUpdateStatus) {}

    fun onConfigUpdateAfter(state: ConfigVersionInfo) {}

    fun onConfigUpdateFailed(state: ConfigVersionInfo) {}

    fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {}
}
