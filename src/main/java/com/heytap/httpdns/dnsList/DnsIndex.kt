package com.heytap.httpdns.dnsList

/**
 * The key of one lookup: the host and, when the caller knows it, the port it will connect to.
 */
data class DnsIndex(
    val host: String,
    val port: Int? = null
)
