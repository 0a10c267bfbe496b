package com.heytap.nearx.tangramconfig.api

import com.dalreren.perftest.trace.TraceWeaver
import com.heytap.nearx.tangramconfig.env.AreaEnv

/**
 * The areas that have a config server, each with its server's host.
 */
enum class AreaCode(private val host: String) {
    CN(AreaEnv.cnUrl()),
    SEA(AreaEnv.configUrl("SEA"));

    fun host(): String = host
}

inline fun AreaCode.areaUrl(): String {
    TraceWeaver.i(21551);
    // The %s is left unfilled, so callers must format the path segment in before use. The trace
    // exit runs after the string is built.
    return "${host()}/v5/sdk/%scheckUpdate".apply{ TraceWeaver.o(21551) };
}
