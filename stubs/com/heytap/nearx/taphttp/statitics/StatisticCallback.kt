package com.heytap.nearx.taphttp.statitics

import android.content.Context

/**
 * Stands in for the http SDK's statistics sink (com.heytap.nearx.taphttp.statitics
 * .StatisticCallback): the host's recorder of custom stat events, which uploads them.
 */
interface StatisticCallback {
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
