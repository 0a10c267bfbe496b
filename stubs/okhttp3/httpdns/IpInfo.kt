package okhttp3.httpdns

import app.database.ColumnInfo2
import com.heytap.common.util.currentTime
import r4.WeightedItem
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the vendor okhttp fork's okhttp3.httpdns.IpInfo: one resolved address of a host,
 * with where it came from (dnsType), its carrier, lifetime and failure record, and the inet
 * addresses a connection may use. Stored by HttpDnsDao as a table row (the unit set in column
 * dn_unit_set).
 */
class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0,
    var carrier: String = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    @field:ColumnInfo2(dbColumnName = "dn_unit_set")
    var dnUnitSet: String = "",
    var failCount: Int = 0,
    var failTime: Long = 0,
    var failMsg: String = "",
    var expire: Long = 0,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null,
    rawAddress: InetAddress? = null
) : WeightedItem {
    var inetAddress: InetAddress? = rawAddress

    init {
        // An address made from a server's answer lives for its ttl (seconds) from now.
        if (expire == 0L && ttl > 0) expire = currentTime() + ttl * 1000
    }

    val isExpire: Boolean
        get() = expire < currentTime()

    override fun weight(): Int = weight

    /** Whether a connection to it failed within the last window ms. */
    @JvmOverloads
    fun isFailedRecently(window: Long = FAIL_WINDOW_MS): Boolean =
        failCount > 0 && currentTime() - failTime < window

    /** Clears its failure record; true when there was one to clear (then it is to be stored). */
    fun markSuccess(): Boolean {
        if (failCount == 0) return false
        failCount = 0
        failTime = 0
        failMsg = ""
        return true
    }

    fun markFailed(count: Int, time: Long, msg: String) {
        failCount += count
        failTime = time
        failMsg = msg
    }

    override fun toString(): String =
        "IpInfo(host='$host', dnsType=$dnsType, carrier='$carrier', ip='$ip', port=$port, weight=$weight, " +
            "dnUnitSet='$dnUnitSet', ttl=$ttl, expire=$expire, failCount=$failCount, inetAddress=$inetAddress)"

    companion object {
        private const val FAIL_WINDOW_MS = 30 * 60 * 1000L
    }
}
