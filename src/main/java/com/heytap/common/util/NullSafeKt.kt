/*
 * Extensions that replace a null Int, Long or String receiver with 0, 0L or the empty string and
 * leave non-null values as they are.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver

fun Int?.intOrZero(): Int {
    TraceWeaver.i(21184)
    return (this ?: 0).also { TraceWeaver.o(21184) }
}

fun Long?.longOrZero(): Long {
    TraceWeaver.i(21188)
    return (this ?: 0L).also {
        TraceWeaver.o(21188)
    }
}

fun String?.stringOrEmpty(): String {
    TraceWeaver.i(21178)
    return (this ?: "")
        .also { TraceWeaver.o(21178) }
}
