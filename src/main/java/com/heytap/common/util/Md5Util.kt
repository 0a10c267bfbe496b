/*
 * Computes MD5 digests as lowercase hex text, either from raw bytes or from a string encoded in
 * the platform default charset.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Generate md5 hex string
 *
 */
fun md5Hex(data: ByteArray): String {
    TraceWeaver.i(21158)
    return try {
        val md = MessageDigest.getInstance("MD5")
        md.update(data)
        val bytes = md.digest()
        val sb = StringBuilder()
        for (i in bytes.indices) {
            val tempInt = bytes[i].toInt() and 0xFF
            // Integer.toString drops leading zeros, so values below 0x10 get a padding 0. For
            // example, 0x0a becomes "0a", which keeps the result at 32 characters.
            if (tempInt < 0x10) {
                sb.append("0")
            }
            sb.append(Integer.toString(tempInt, 16))
        }
        sb.toString().also {
            TraceWeaver.o(21158)
        }
    } catch (e: NoSuchAlgorithmException) {
        TraceWeaver.o(21158)
        ""
    }
}

fun md5(input: String): String {
    TraceWeaver.i(21150)
    return md5Hex(input.toByteArray(Charset.defaultCharset())).also {
        TraceWeaver.o(21150)
    }
}
