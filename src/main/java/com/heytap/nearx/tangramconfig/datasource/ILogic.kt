package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.stat.TaskStat

/**
 * What the update logic reports back to its data source: unexpected errors, stat events, and a
 * new statistics record for each config it fetches.
 */
interface ILogic {
    fun onUnexpectedException(msg: String, throwable: Throwable)

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun newStat(configItem: UpdateConfigItem): TaskStat
}
