/*
 * Result2 outcome with no value; as Result2<Nothing> it fits any Result2<T>.
 */
package app.card.util

import com.dalreren.perftest.trace.TraceWeaver

class Failure : Result2<Nothing>() {
    init {
        TraceWeaver.i(90484)
        TraceWeaver.o(90484)
    }
}
