package com.heytap.httpdns.serverHost

/** Where the http dns server's lookups are asked. */
object HostContext {
    /** A host's unit set (first line) and ip list (one ip a line). */
    object DnsServer {
        fun currentUrl(): String = "/dns/lookup"
    }
}
