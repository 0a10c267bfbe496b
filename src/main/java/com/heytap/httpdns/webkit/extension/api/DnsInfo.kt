/*
 * Holds one resolved address with its ttl, weight and port. Two records are equal only when all
 * four fields match.
 */
package com.heytap.httpdns.webkit.extension.api

import com.dalreren.perftest.trace.TraceWeaver

public class DnsInfo(
    public val ip: String,
    private val ttl: Long,
    private val weight: Int,
    private val port: Int
) {
    /**
     * Checks ip, then ttl, then weight, then port, and returns false at the first mismatch. Every
     * exit closes the trace section opened on entry.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(25671)
        if (this === other) {
            TraceWeaver.o(25671)
            return true
        }
        if (other !is DnsInfo) {
            TraceWeaver.o(25671)
            return false
        }
        if (ip != other.ip) {
            TraceWeaver.o(25671)
            return false
        }
        if (ttl != other.ttl) {
            TraceWeaver.o(25671)
            return false
        }
        if (weight != other.weight) {
            TraceWeaver.o(25671)
            return false
        }
        val result = port == other.port
        TraceWeaver.o(25671)
        return result
    }

    /**
     * Combines the same four fields as equals in a multiply-by-31 chain, so equal records hash
     * alike. The Long ttl is folded through its own hashCode.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(25667)
        var result = ip.hashCode()
        result = 31 * result + ttl.hashCode()
        result = 31 * result + weight
        result = 31 * result + port
        TraceWeaver.o(25667)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(25663)
        val result =
            "DnsInfo(ip=${ip}, ttl=${ttl}, weight=${weight}, port=${port})"
        TraceWeaver.o(25663)
        return result
    }

    init {
        TraceWeaver.i(25613)
        TraceWeaver.o(25613)
    }
}
