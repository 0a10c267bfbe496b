package com.heytap.httpdns.serverHost

/**
 * One http-dns server address for a preset host and carrier: scheme, host, port, weight and the
 * time (ms) at which it expires.
 */
data class ServerHostInfo(
    var presetHost: String = "",
    var carrier: String = ""
) {
    var host: String = ""
    var scheme: String = "http"
    var port: Int = 0
    var weight: Int = 0
    var expiredAt: Long = 0
}
