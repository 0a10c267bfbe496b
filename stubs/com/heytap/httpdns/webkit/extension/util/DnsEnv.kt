package com.heytap.httpdns.webkit.extension.util

/**
 * Stands in for the http dns SDK's DnsEnv: the server environment a caller asks the http dns
 * service for (HttpDnsConfig2.env).
 */
enum class DnsEnv {
    RELEASE,
    TEST,
    DEV
}
