/*
 * Turns epoch-millisecond timestamps into day-month-year strings with milliseconds, using
 * Chinese-locale month names and the default time zone.
 */
package com.platform.usercenter.common.util

import com.dalreren.perftest.trace.TraceWeaver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AcDateUtils {

    init {
        TraceWeaver.i(23528)
        TraceWeaver.o(23528)
    }

    fun toDateString(time: Long): String {
        TraceWeaver.i(23532)
        // Building the formatter on each call means no formatter instance is shared between
        // threads.
        val result = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA).format(Date(time))
        TraceWeaver.o(23532)
        return result
    }

}
