package com.heytap.httpdns.serverHost

/**
 * One request to the http dns server: its path (on whichever server host the client picks), whether
 * it is signed (TAP-GSLB) or carries the stored key (TAP-GSLB-KEY), its own headers and query
 * parameters, how its answer is parsed into RESULT and which results count as valid (the client
 * tries the next server host otherwise).
 */
class HttpRequest<RESULT>(
    private val url: String,
    private val needSign: Boolean = false,
    private val headers: Map<String, String> = emptyMap(),
    /**
     * The caller's channel choice (the all-network channel or not) and whether the centre's request
     * interceptors see the request: DnsServerClient has one channel and no such interceptors, so both are carried only.
     */
    val useAllNet: Boolean = false,
    val interceptorEnable: Boolean = true
) {
    private val params = LinkedHashMap<String, String>()
    private var parser: ((DnsResult?) -> RESULT?)? = null
    private var checker: ((RESULT?) -> Boolean)? = null

    fun path(): String = url

    fun needSign(): Boolean = needSign

    fun headers(): Map<String, String> = headers

    fun queryParams(): Map<String, String> = params

    /** The body is always read as text. */
    fun parseOption(): Boolean = true

    fun parser(): ((DnsResult?) -> RESULT?)? = parser

    fun checker(): ((RESULT?) -> Boolean)? = checker

    fun param(key: String, value: String) = apply { params[key] = value }

    fun parse(parser: (DnsResult?) -> RESULT?) = apply { this.parser = parser }

    fun checkResult(checker: (RESULT?) -> Boolean) = apply { this.checker = checker }
}
