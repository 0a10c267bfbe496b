package com.heytap.httpdns.serverHost

/** The header every request to the http dns server carries: which client version asks. */
object ServerHeaders {
    object Default {
        fun key(): String = "GSLB-OKHTTP"

        fun value(): String = app.httpdns.glue.DnsVersion.version
    }
}
