package okhttp3.httpdns

import database.ColumnInfo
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
    @field:ColumnInfo(dbColumnName = "dn_unit_set")
    var dnUnitSet: String = "",
    var failCount: Int = 0,
    var failTime: Long = 0,
    var failMsg: String = "",
    var expire: Long = 0,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null,
    rawAddress: InetAddress? = null
) {
    var inetAddress: InetAddress? = rawAddress

    override fun toString(): String =
        "IpInfo(host='$host', dnsType=$dnsType, carrier='$carrier', ip='$ip', port=$port, weight=$weight, " +
            "dnUnitSet='$dnUnitSet', ttl=$ttl, expire=$expire, failCount=$failCount, inetAddress=$inetAddress)"
}
