/*
 * Converts hex text to bytes and decodes bytes as UTF-8 text.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import java.nio.charset.Charset

fun hexToBytes(src: String): ByteArray? {
    TraceWeaver.i(21109)
    if (src.length < 1) {
        TraceWeaver.o(21109)
        return null
    }
    val encrypted = ByteArray(src.length / 2)
    for (i in 0 until src.length / 2) {
        // Each character pair becomes one byte, high digit first. "ff" gives 15*16+15 = 255, which
        // is stored as byte -1. A non-hex digit throws NumberFormatException.
        val high = Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16)
        val low = Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2), 16)
        encrypted[i] = (high * 16 + low).toByte()
    }
    TraceWeaver.o(21109)
    return encrypted
}

fun bytesToString(by: ByteArray): String {
    TraceWeaver.i(21130)
    return String(by, Charset.forName("utf-8")).also { TraceWeaver.o(21130) }
}
