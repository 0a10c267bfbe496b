/*
 * Holds the data for one DNS request: an id, a DnsIndex, a URL and a retry flag, plus a private
 * map of extra boolean and string values. Every accessor and method brackets its work with
 * TraceWeaver.i and TraceWeaver.o calls sharing one id, and each early return closes that id
 * before leaving. Equality, hashing and the string form use only the id, index, URL and retry
 * flag, so the extras never affect them.
 */
package app.httpdns.request

import com.heytap.httpdns.dnsList.DnsIndex
import com.dalreren.perftest.trace.TraceWeaver

/**
 * This is dns request model for hold all info:
 *
 * @param id      every dns request id.
 */
class DnsRequest(
    id: String = "",
    dnsIndex: DnsIndex,
    url: String = "",
    isHttpRetry: Boolean = false
) {

    /**
     * Opens the construction trace; the matching close sits in the last init block, so every
     * property initializer between them runs inside it, because Kotlin runs initializers and init
     * blocks in declaration order.
     */
    init {
        TraceWeaver.i(18521)
    }

    private val requestId: String = id

    val dnsIndex: DnsIndex = dnsIndex
        get() {
            TraceWeaver.i(18531)
            val value = field
            TraceWeaver.o(18531)
            return value
        }

    val url: String = url
        get() {
            TraceWeaver.i(18534)
            val value = field
            TraceWeaver.o(18534)
            return value
        }

    var isHttpRetry: Boolean = isHttpRetry
        get() {
            TraceWeaver.i(18537)
            val value = field
            TraceWeaver.o(18537)
            return value
        }
        set(value) {
            TraceWeaver.i(18541)
            field = value
            TraceWeaver.o(18541)
        }

    private val extras: MutableMap<String, Any> = mutableMapOf()

    init {
        TraceWeaver.o(18521)
    }

    fun putBoolean(key: String, value: Boolean) {
        TraceWeaver.i(18565)
        extras[key] = value
        TraceWeaver.o(18565)
    }

    fun putString(key: String, value: String) {
        TraceWeaver.i(18552)
        extras[key] = value
        TraceWeaver.o(18552)
    }

    /**
     * Returns defaultValue when the key is absent or holds a non-Boolean, so after putString("k",
     * "true") a call to getBoolean("k", false) gives false.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        TraceWeaver.i(18558)
        val result = when (val value = extras[key]) {
            is Boolean -> value
            else -> defaultValue
        }
        TraceWeaver.o(18558)
        return result
    }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(18609)
        if (this === other) {
            TraceWeaver.o(18609)
            return true
        }
        if (other !is DnsRequest) {
            TraceWeaver.o(18609)
            return false
        }

        if (requestId != other.requestId) {
            TraceWeaver.o(18609)
            return false
        }
        if (dnsIndex != other.dnsIndex) {
            TraceWeaver.o(18609)
            return false
        }
        if (url != other.url) {
            TraceWeaver.o(18609)
            return false
        }
        val result = isHttpRetry == other.isHttpRetry
        TraceWeaver.o(18609)
        return result

    }

    /**
     * Combines the four fields with the usual 31 multiplier, and isHttpRetry adds 1 or 0; since
     * isHttpRetry is mutable, the hash changes once it is set.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(18602)
        var result = requestId.hashCode()
        result = 31 * result + dnsIndex.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + if (isHttpRetry) 1 else 0
        TraceWeaver.o(18602)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(18594)
        val s = "DnsRequest(id=$requestId, dnsIndex=$dnsIndex, url=$url, isHttpRetry=$isHttpRetry)"
        TraceWeaver.o(18594)
        return s
    }

}
