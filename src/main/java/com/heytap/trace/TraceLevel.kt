package com.heytap.trace

/**
 * How much of a request a call trace records: nothing, the default, the host, the uri, or all.
 */
enum class TraceLevel {
    NONE, DEFAULT, HOST, URI, FULL
}
