/*
 * Checks and parses IP address text. The two checks match IpPatterns regexes: one strips all
 * whitespace and accepts IPv4 only, the other tests the text unchanged for IPv4 or IPv6. parseIpv4
 * turns dotted text into four bytes by hand, without any regex.
 */
package com.oplus.nearx.track.internal.utils

import com.heytap.common.util.IpPatterns

import com.dalreren.perftest.trace.TraceWeaver

object IpAddressUtil {

    @JvmStatic
    fun isIpAddressIgnoringSpaces(ip: String?): Boolean {
        TraceWeaver.i(52354)
        if (ip == null) {
            TraceWeaver.o(52354)
            return false
        }

        // Every whitespace character is removed, not only the ends, so " 10. 0.0.1 " is checked as
        // 10.0.0.1.
        var trimmedIp = ip.replace("\\s".toRegex(), "");
        return IpPatterns.ipv4().matcher(trimmedIp).matches().also {
            TraceWeaver.o(52354)

        }
    }

    @JvmStatic
    fun isIpAddress(ipAddr: String?): Boolean {
        TraceWeaver.i(52361)
        if (ipAddr == null) {
            TraceWeaver.o(52361)
            return false
        }

        // The text is matched unchanged, so leading or trailing spaces make both patterns fail.
        return (IpPatterns.ipv4().matcher(ipAddr).matches() || IpPatterns.ipv6().matcher(ipAddr).matches()).also {
            TraceWeaver.o(52361)

        }
    }


    @JvmStatic
    fun parseIpv4(src: String): ByteArray? {
        TraceWeaver.i(52368)
        var octet: Long
        var currOctet: Long = 0L

        val dst = ByteArray(4)


        var octetCounter = 0
        val srcLength = src.length

        // Capping the length at 15 characters keeps the accumulated number well inside Long, so
        // adding digits cannot overflow.
        if (srcLength == 0 || srcLength > 15) {
            TraceWeaver.o(52368)
            return null
        }

        for (i in 0 until srcLength) {
            val c = src[i]
            if (c == '.') { // starting a new octet; tally up the count & make sure there aren't too
                // many;
                octet = currOctet
                currOctet = 0

                if (octet < 0 || octet > 255 || octetCounter == 3) {
                    TraceWeaver.o(52368)
                    return null
                }
                dst[octetCounter++] = (octet and 0xFF).toByte()
            } else {
                val value = Character.digit(c, 10)
                if (value < 0) {
                    TraceWeaver.o(52368)
                    return null
                }
                currOctet *= 10
                currOctet += value
            }
        }
        // now check if the final set of bits are ok;
        octet = currOctet
        // The last part gets 8 bits for each unfilled byte: with one part it must be below 2^32,
        // with four parts below 256.
        if (octet < 0 || octet >= (1L shl ((4 - octetCounter)).times(8))) {
            TraceWeaver.o(52368)
            return null
        }
        when (octetCounter) {
            0 -> {
                dst[0] = ((octet shr 24) and 0xFF).toByte()
                dst[1] = ((octet shr 16) and 0xFF).toByte()
                dst[2] = ((octet shr 8) and 0xFF).toByte()
                dst[3] = ((octet shr 0) and 0xFF).toByte()
            }
            1 -> {
                dst[1] = ((octet shr 16) and 0xFF).toByte()
                dst[2] = ((octet shr 8) and 0xFF).toByte()
                dst[3] = ((octet shr 0) and 0xFF).toByte()
            }
            2 -> {
                dst[2] = ((octet shr 8) and 0xFF).toByte()
                dst[3] = ((octet shr 0) and 0xFF).toByte()
            }
            3 -> dst[3] = ((octet shr 0) and 0xFF).toByte()
        }
        TraceWeaver.o(52368)
        return dst
    }
}
