package com.heytap.nearx.taphttp.statitics

/**
 * Stands in for the http SDK's statistics settings (com.heytap.nearx.taphttp.statitics
 * .StatisticConfig): whether the client reports stats, the stat app id and event group they go
 * under, and the recorder that takes them.
 */
class StatisticConfig @JvmOverloads constructor(
    val isEnabled: Boolean = false,
    val appId: Int = HttpStatHelper.APP_ID,
    val eventGroup: String = "10000",
    val eventRecorder: StatisticCallback? = null
)
