package com.heytap.nearx.tangramconfig.api

import android.content.Context

/**
 * Takes the cloud-config parts' statistic events; the controller adds the app's event group and
 * hands them to the app's [StatisticHandler].
 */
interface StatHandler {
    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
}
