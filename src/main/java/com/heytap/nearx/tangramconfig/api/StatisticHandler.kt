package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * Receives the controller's statistic events.
 */
interface StatisticHandler {
    fun recordCustomEvent(context: Context, type: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
