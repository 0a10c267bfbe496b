/*
 * Holds an optional list of items together with a flag that says whether they are expired; both
 * are plain traced properties.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver
import java.util.Locale

class ExpiringList<T : Any> {

    init {
        TraceWeaver.i(18231)
        TraceWeaver.o(18231)
    }

    var items: List<T>? = null
        get() {
            TraceWeaver.i(18237)
            val value = field
            TraceWeaver.o(18237)
            return value
        }
        set(value) {
            TraceWeaver.i(18242)
            field = value
            TraceWeaver.o(18242)
        }

    var expired: Boolean = false
        get() {
            TraceWeaver.i(18245)
            val value = field
            TraceWeaver.o(18245)
            return value
        }
        set(value) {
            TraceWeaver.i(18250)
            field = value
            TraceWeaver.o(18250)
        }

    override fun toString(): String {
        TraceWeaver.i(18252)
        // A null list counts as size 0, and Locale.US keeps the output fixed, so three expired
        // items print as "size:3, expired:true".
        return String.format(Locale.US, "size:%d, expired:%b", items?.size ?: 0, expired).also {
            TraceWeaver.o(18252)
        }
    }
}
