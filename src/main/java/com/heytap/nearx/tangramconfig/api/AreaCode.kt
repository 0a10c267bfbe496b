package com.heytap.nearx.tangramconfig.api

import com.dalreren.perftest.trace.TraceWeaver

inline fun AreaCode.areaUrl(): String {
    TraceWeaver.i(21551);
    // The %s is left unfilled, so callers must format the path segment in before use. The trace
    // exit runs after the string is built.
    return "${host()}/v5/sdk/%scheckUpdate".apply{ TraceWeaver.o(21551) };
}
