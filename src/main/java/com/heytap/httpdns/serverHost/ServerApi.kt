package com.heytap.httpdns.serverHost

/** The http dns server's paths asked on its server hosts. */
object ServerApi {
    /** The white list: the hosts this app resolves through http dns, comma-separated. */
    object WhiteList {
        fun path(): String = "/dns/whitelist"
    }
}
