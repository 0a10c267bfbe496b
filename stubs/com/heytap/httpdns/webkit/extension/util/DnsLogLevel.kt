package com.heytap.httpdns.webkit.extension.util

/**
 * Stands in for the http dns SDK's DnsLogLevel: the lowest level the SDK's logger prints
 * (HttpDnsConfig2.logLevel).
 */
enum class DnsLogLevel {
    LEVEL_NONE,
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR
}
