package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver
import java.io.Serializable

/**
 * Provides static methods for creating [HashCode] instances.
 */

abstract class HashCode {

    /**
     * Returns this hash code as an `int` value.
     */
    abstract fun asInt(): Int

    /**
     * Writes n bytes of the hash into dest starting at offset; the caller keeps offset + n within
     * dest.
     */
    abstract fun writeBytesToImpl(dest: ByteArray?, offset: Int, n: Int)

    private class IntHashCode(val hash: Int) : HashCode(), Serializable {
        // Writes the lowest n bytes of the hash in little-endian order.
        override fun writeBytesToImpl(dest: kotlin.ByteArray?, offset: kotlin.Int, n: kotlin.Int) {
            TraceWeaver.i(52207)
            var i: Int = 0
            while (i < n) {
                // Byte i is hash >> 8i, e.g. 0x12345678 with n = 2 writes 0x78 then 0x56. A null
                // dest writes nothing, and n above 4 repeats the sign bits.
                dest?.let { it[offset + i] = (this.hash shr (i * 8)).toByte() }
                i++
            }
            TraceWeaver.o(52207)
        }

        override fun asInt(): Int {
            TraceWeaver.i(52199)
            val hash: Int = this.hash
            TraceWeaver.o(52199)
            return hash
        }

        companion object {
            private const val serialVersionUID = 0L
        }

    }

    companion object {
        /** Returns a [HashCode] instance which has the given [asInt] value.  */
        fun fromInt(hash: Int): HashCode {
            TraceWeaver.i(52157)
            return IntHashCode(hash).apply { TraceWeaver.o(52157) }
        }

    }
}
