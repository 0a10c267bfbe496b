package com.heytap.httpdns.serverHost

/** The all-network http dns service's path. */
object DnsServerApi {
    object Path {
        fun allnetPath(): String = "/dns/allnet"
    }
}
