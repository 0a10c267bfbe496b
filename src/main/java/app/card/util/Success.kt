/*
 * Result2 outcome holding one value, set once at construction and read through a traced getter.
 */
package app.card.util

import com.dalreren.perftest.trace.TraceWeaver

class Success<T>(value: T) : Result2<T>() {
    val value: T
        get() {
            TraceWeaver.i(90815)
            val result = field
            TraceWeaver.o(90815)
            return result
        }

    init {
        TraceWeaver.i(90813)
        this.value = value
        TraceWeaver.o(90813)
    }
}
