package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.DnsEnv2

/**
 * The service that lists the http dns server's own hosts (one "ip,ttl,scheme" a line): on the
 * environment's http dns server.
 */
object CardListResult {
    fun hostUrl(env: DnsEnv2): String = ServerHostDefaults.dnsHost(env)

    object Api {
        fun path(): String = "/dns/serverhosts"
    }

    object Header {
        fun name(): String = ServerHeaders.Default.key()

        fun value(): String = ServerHeaders.Default.value()
    }
}
