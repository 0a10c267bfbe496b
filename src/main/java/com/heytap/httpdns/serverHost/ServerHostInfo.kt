package com.heytap.httpdns.serverHost

import com.heytap.common.util.currentTime
import r4.WeightedItem

/**
 * One http-dns server address for a preset host and carrier: scheme, host, port, weight and the
 * time (ms) at which it expires.
 */
data class ServerHostInfo(
    var presetHost: String = "",
    var carrier: String = ""
) : WeightedItem {
    var host: String = ""
    var scheme: String = "http"
    var port: Int = 0
    var weight: Int = 0
    var expiredAt: Long = 0

    override fun weight(): Int = weight

    fun isMatched(presetHost: String, carrier: String): Boolean =
        this.presetHost == presetHost && this.carrier.equals(carrier, true)

    fun isValid(): Boolean = host.isNotEmpty() && (scheme == "http" || scheme == "https")

    fun isExpired(): Boolean = expiredAt < currentTime()
}
