/*
 * Resolves a host through HeyCenter's http dns lookup and turns the result into DnsInfo records
 * for DnsResolver callers. The public lookup wraps the host in a DnsIndex and passes it to
 * lookupAddresses, which does all the work. If http dns cannot answer, the fallback only logs and
 * supplies an empty list. So a null or empty result reaches the caller as an empty list, not an
 * error.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.util.IpAddressUtils
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2
import okhttp3.httpdns.IpInfo
import java.net.InetAddress

public class DnsImpl(private val heyCenter: HeyCenter) : DnsResolver {

    /**
     * Fetched from heyCenter the first time something is logged, then reused for every later log
     * line.
     */
    private val logger: Logger2 by lazy {
        TraceWeaver.i(25563)
        val logger2 = heyCenter.logger
        TraceWeaver.o(25563)
        logger2
    }

    /**
     * Each InetAddress of each IpInfo becomes one DnsInfo with that IpInfo's ttl, weight and port.
     * One IpInfo holding two addresses therefore yields two entries, kept in lookup order.
     */
    private fun lookupAddresses(dnsIndex: DnsIndex): List<DnsInfo> {
        TraceWeaver.i(25584)
        val dnsInfos: List<DnsInfo>

        // The fallback only logs and yields no addresses when http dns cannot answer
        val ipInfoList: List<IpInfo>? = heyCenter.lookup(dnsIndex.host, dnsIndex.port) {
            TraceWeaver.i(25569)
            logger.log("DnsNearX", "fall back to local dns")
            val list = emptyList<IpInfo>()
            TraceWeaver.o(25569)
            list
        }

        // A null result and an empty one are handled the same way, so the caller always gets a
        // list, possibly empty.
        if (ipInfoList == null || ipInfoList.isEmpty()) {
            logger.log("DnsNearX", "http dns lookup is empty")
            dnsInfos = emptyList()
        } else {
            logger.log("DnsNearX", "http dns lookup size: ${ipInfoList.size}")
            val infoList = mutableListOf<DnsInfo>()
            for (ipInfo in ipInfoList) {
                // The ttl is kept only when ipInfo.ip passes isIpAddress. Otherwise every entry
                // built from this IpInfo carries ttl 0.
                var ttl: Long = 0
                if (IpAddressUtils.isIpAddress(ipInfo.ip)) {
                    ttl = ipInfo.ttl
                }

                val inetAddressList: List<InetAddress>? = ipInfo.inetAddressList
                inetAddressList?.forEach {
                    // An address whose hostAddress is null is skipped rather than added as an
                    // entry.
                    it.hostAddress?.let { ipAddr ->
                        val dnsInfo = DnsInfo(ipAddr, ttl, ipInfo.weight, ipInfo.port)
                        infoList.add(dnsInfo)
                    }
                }
            }
            dnsInfos = infoList
        }

        TraceWeaver.o(25584)
        return dnsInfos
    }

    /**
     * Builds the index from the host alone, leaving the port to DnsIndex's default (none).
     */
    override fun lookup(host: String): List<DnsInfo> {
        TraceWeaver.i(25583)
        val addresses = lookupAddresses(DnsIndex(host))
        TraceWeaver.o(25583)
        return addresses
    }

    companion object
}
