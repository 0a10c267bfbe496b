/*
 * Gives a formatted wall-clock string and a millisecond timestamp read from ClockUtils.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val timeFormat by lazy {
    TraceWeaver.i(21960)
    return@lazy SimpleDateFormat("dd HH:mm:ss", Locale.US).also {
        TraceWeaver.o(21960)
    }
}

/**
 *   return 时 已经带了时间
 */
fun currentTimeString(): String {
    TraceWeaver.i(21980)
    // A new formatter is built on each call, using the default locale and time zone. It runs from
    // a two-digit year to milliseconds, with a hyphen before the milliseconds.
    return SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS").format(Date()).also {
        TraceWeaver.o(21980)
    }
}

fun currentTime(): Long {
    TraceWeaver.i(21987)
    return ClockUtils.currentMillis().also {
        TraceWeaver.o(21987)
    }
}
