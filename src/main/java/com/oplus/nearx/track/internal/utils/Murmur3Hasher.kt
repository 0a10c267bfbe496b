/*
 * Hashes one int with Murmur3 mixing under a fixed seed. hashInt scrambles the input with mixK1,
 * folds it into the seed with mixHash, then finalizeHash avalanches the state and wraps it in a
 * HashCode. All arithmetic is on Int and wraps on overflow.
 */
package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver

/**
 * Murmur3 32-bit hashing of a single int.
 */
internal class Murmur3Hasher(private val seed: Int) {
    fun hashInt(input: Int): HashCode {
        TraceWeaver.i(52593)
        // The length 4 is the byte count of one int; it is xored into the state before the final
        // mixing.
        return finalizeHash(mixHash(seed, mixK1(input)), 4).also {
            TraceWeaver.o(52593)
        }
    }

    companion object {
        fun finalizeHash(h1: Int, length: Int): HashCode {
           TraceWeaver.i(52562)
           return (h1 xor length).let { it xor (it ushr 16) }
                .times(-0x7a143595).let { it xor (it ushr 13) }
                .times(-0x3d4d51cb).let { it xor (it ushr 16) }
                .let { HashCode.fromInt(it) }
                .also { TraceWeaver.o(52562) }
        }

        fun mixHash(h1: Int, k1: Int): Int {
            TraceWeaver.i(52575)
            return ((h1 xor k1).rotateLeft(13) * 5 + -0x19ab949c).also {
                TraceWeaver.o(52575)
            }
        }

        fun mixK1(k1: Int): Int {
            TraceWeaver.i(52569)
            return ((k1 * -0x3361d2af).rotateLeft(15) * 0x1b873593).also {
                TraceWeaver.o(52569)
            }
        }
    }
}
