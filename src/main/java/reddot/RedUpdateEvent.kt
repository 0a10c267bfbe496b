/*
 * Value object that carries a single key. Two events are equal exactly when their keys are equal,
 * and hashCode and toString are derived from the key alone, so instances work as map keys or set
 * elements keyed by that string.
 */
package reddot

import com.dalreren.perftest.trace.TraceWeaver

class RedUpdateEvent(
    key: String
) {
    private val keyValue: String

    init {
        TraceWeaver.i(99215)
        this.keyValue = key
        TraceWeaver.o(99215)
    }

    val key: String
        get() {
            TraceWeaver.i(99219)
            val value = this.keyValue
            TraceWeaver.o(99219)
            return value
        }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(99244)
        if (this === other) {
            TraceWeaver.o(99244)
            return true
        }
        // Rejects null and any other type; since the class is final, no subclass can reach this
        // check.
        if (other !is RedUpdateEvent) {
            TraceWeaver.o(99244)
            return false
        }
        // Compares string content, so two separate RedUpdateEvent("a") instances are equal.
        val sameKey = keyValue == other.keyValue
        TraceWeaver.o(99244)
        return sameKey
    }

    override fun hashCode(): Int {
        TraceWeaver.i(99241)
        val hashCode = keyValue.hashCode()
        TraceWeaver.o(99241)
        return hashCode
    }

    override fun toString(): String {
        TraceWeaver.i(99235)
        val text = "RedUpdateEvent(key=" + keyValue + ")"
        TraceWeaver.o(99235)
        return text
    }
}
