package com.heytap.nearx.tangramconfig.statistic

import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.util.LogUtils

/*
 * Stands in for the cloud-config SDK's query statistics (its statistic package is not in any
 * registry): the outcome of each query of a plugin config ("true" when it found a manifest), with
 * the config's id, type and version, goes to the log.
 */
object Statistics {

    fun recordQueryStatistic(configTrace: ConfigTrace, result: String) {
        LogUtils.d("Statistics", "query ${configTrace.configId} (type ${configTrace.configType}, " +
                "version ${configTrace.configVersion}): $result")
    }
}
