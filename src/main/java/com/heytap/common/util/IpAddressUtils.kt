/*
 * Validates IPv4 and IPv6 address strings against the patterns from IpPatterns and parses dotted
 * IPv4 text into four bytes. The boolean checks return false for null, and isIpAddress tries the
 * IPv6 check before the IPv4 one. The String extensions at the end forward to the same methods.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver

object IpAddressUtils {

    /**
     * 是否是IPV6地址,有可能是web校验的，因此不需要指定匹配的域名
     *
     * @param ip 待校验IP地址
     * @return true代表IPV6地址，false代表不是合法IPV6地址
     */
    fun isIpv6Address(ip: String?): Boolean {
        TraceWeaver.i(21755)
        if (ip == null) {
            TraceWeaver.o(21755)
            return false
        }
        //去掉所有的空白
        var ip = ip.replace("\\s".toRegex(), "")
        val m = IpPatterns.ipv6().matcher(ip)
        TraceWeaver.o(21755)
        return m.matches()
    }

    /**
     * 是否是IPV4地址
     */
    fun isIpv4Address(ipAddr: String?): Boolean {
        TraceWeaver.i(21759)
        if (ipAddr == null) {
            TraceWeaver.o(21759)
            return false
        }
        val m = IpPatterns.ipv4().matcher(ipAddr)
        TraceWeaver.o(21759)
        return m.matches()
    }

    fun parseIpv4Bytes(src: String): ByteArray? {
        TraceWeaver.i(21764)
        val dst = ByteArray(4)
        val addrLen = src.length
        // Fifteen characters is the length of the longest dotted quad, 255.255.255.255.
        if (addrLen == 0 || addrLen > 15) {
            TraceWeaver.o(21764)
            return null
        } else {
            var tok = 0L
            var shift = 0
            var dstIndex = 0
            var c = 0
            while (c < addrLen) {
                val ch = src[c]
                if (ch == '.') {
                    // if the ch is '.': move the byte written to output array.
                    if (tok < 0L || tok > 255L || dstIndex == 3) {
                        TraceWeaver.o(21764)
                        return null
                    }
                    // A fourth dot (dstIndex already 3) or a group above 255 is rejected; each
                    // finished group fills the next byte.
                    dst[dstIndex++] = (tok and 0xffL).toByte()
                    tok = 0L
                } else {
                    // convert the str to N.
                    val `val` = Character.digit(ch, 10)
                    if (`val` < 0) {
                        TraceWeaver.o(21764)
                        return null
                    }
                    // Only decimal digits are accepted, so an empty group as in "1..2" leaves tok
                    // at 0 and writes a zero byte.
                    tok = (tok * 10) + `val`
                }
                ++c
            }
            // if tok > expect bytes remain the output array, return null.
            if (tok < 0L || tok >= (1L shl ((4 - dstIndex) * 8))) {
                TraceWeaver.o(21764)
                return null
            }
            // The remaining value is spread big-endian over the unwritten bytes; shift stays 0, so
            // dst[3] takes the low byte. A plain "3232235777" with no dots gives 192.168.1.1.
            when (dstIndex) {
                0 -> {
                    dst[0] = ((tok shr 24) and 0xffL).toByte()
                    dst[1] = ((tok shr 16) and 0xffL).toByte()
                    dst[2] = ((tok shr 8) and 0xffL).toByte()
                    dst[3] = (((tok shr shift) and 0xffL).toByte())
                }
                1 -> {
                    dst[1] = ((tok shr 16) and 0xffL).toByte()
                    dst[2] = ((tok shr 8) and 0xffL).toByte()
                    dst[3] = (((tok shr shift) and 0xffL).toByte())
                }
                2 -> {
                    dst[2] = ((tok shr 8) and 0xffL).toByte()
                    dst[3] = (((tok shr shift) and 0xffL).toByte())
                }
                3 -> {
                    dst[3] = (((tok shr shift) and 0xffL).toByte())
                }
            }
            TraceWeaver.o(21764)
            return dst
        }
    }

    fun isIpAddress(ip: String?): Boolean {
        TraceWeaver.i(21749)
        val isAddress = isIpv6Address(ip) || isIpv4Address(ip)
        TraceWeaver.o(21749)
        return isAddress
    }
}

/** The [IpAddressUtils] checks, called on the address itself. */
fun String?.isIpAddress(): Boolean = IpAddressUtils.isIpAddress(this)

/**
 * Like the methods they call, these extensions accept a null receiver and report false for it.
 */
fun String?.isIpv4Address(): Boolean = IpAddressUtils.isIpv4Address(this)

fun String?.isIpv6Address(): Boolean = IpAddressUtils.isIpv6Address(this)

fun String.parseIpv4Bytes(): ByteArray? = IpAddressUtils.parseIpv4Bytes(this)
