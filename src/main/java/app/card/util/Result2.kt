/*
 * Sealed, covariant outcome type extended by Success and Failure.
 */
package app.card.util

import com.dalreren.perftest.trace.TraceWeaver

sealed class Result2<out T> {
    init {
        TraceWeaver.i(90185)
        TraceWeaver.o(90185)
    }
}
