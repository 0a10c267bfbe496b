/*
 * Wraps an OkHttp Dns so that lookups go through HeyCenter when one is present and fall back to
 * the wrapped resolver otherwise. updateRequest stores per-request state (port, URL, a keep-alive
 * flag), and lookup passes that state to HeyCenter.lookup, so updateRequest has to be called
 * before lookup for each request. The DNS type of the first returned entry is kept for getDnsType,
 * and reset clears all of this state. Route outcomes are forwarded to the HttpDnsReporter
 * component.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.AllnetReportInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.dalreren.perftest.trace.TraceWeaver
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Dns
import okhttp3.Request
import okhttp3.Route
import okhttp3.httpdns.IpInfo
import service.HttpDnsReporter

internal class DnsStub(private val heyCenter: HeyCenter?, private val dns: Dns) : Dns {

    companion object {
        @JvmStatic
        fun wrap(dns: Dns, heyCenter: HeyCenter?): Dns {
            TraceWeaver.i(17318)
            val res = when (dns) {
                is DnsStub -> DnsStub(heyCenter, dns.getDelegate())
                else -> DnsStub(heyCenter, dns)
            }
            TraceWeaver.o(17318)
            return res
        }
    }

    /** 请求端口号 */
    private var port: Int = 80

    /** 请求地址 */
    private var requestUrl: String = ""

    /** 当前DNS类型 */
    private var dnsType: Int = 0

    private var httpDnsEnabled: Boolean = false

    /**
     * The DNS type always falls back to local here. A null request keeps the previous URL and
     * flag.
     */
    fun updateRequest(port: Int, request: Request?) {
        TraceWeaver.i(17377)
        this.port = port
        this.dnsType = DnsType.TYPE_LOCAL.value()
        request?.let {
            this.requestUrl = it.url.toString()
            this.httpDnsEnabled = RequestExtUtil.isKeepAliveEnabled(it)
        }
        TraceWeaver.o(17377)
    }

    /**
     * apply runs TraceWeaver.o just before the value is returned, pairing it with the i call
     * without a temporary variable.
     */
    fun getDelegate(): Dns {
        TraceWeaver.i(17372)
        return dns.apply {
            TraceWeaver.o(17372)
        }
    }

    fun reset() {
        TraceWeaver.i(17411)
        dnsType = DnsType.TYPE_LOCAL.value()
        port = 80
        requestUrl = ""
        httpDnsEnabled = false
        TraceWeaver.o(17411)
    }

    /**
     * Sends the route's URL, the host address from d()'s address (empty when that is null), and
     * the fallback, success and error text to HttpDnsReporter. Nothing is sent when there is no
     * HeyCenter or no such component.
     */
    fun reportRouteResult(route: Route, result: AllnetReportInfo) {
        TraceWeaver.i(17416)
        val url = route.address().url().toString()
        val ip = route.d().address?.hostAddress ?: ""
        heyCenter
            ?.getComponent(HttpDnsReporter::class.java)
            ?.report(
                url,
                ip,
                route.d,
                result.getFallback(),
                result.getSuccess(),
                result.getErrorMsg().stringOrEmpty()
            )
        TraceWeaver.o(17416)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): MutableList<InetAddress> {
        TraceWeaver.i(17392)
        val center = heyCenter
        // Without a HeyCenter, the wrapped resolver answers directly and the stored request state
        // is ignored.
        if (center == null) {
            val addresses = dns.lookup(hostname)
            TraceWeaver.o(17392)
            return addresses
        }
        val addressList = center
            .lookup(
                hostname,
                port,
                httpDnsEnabled,
                requestUrl
            ) { host ->
                TraceWeaver.i(17339)
                // This local fallback resolves with the wrapped Dns and makes one local-type
                // IpInfo per address, tagged with the original hostname. For example, two
                // addresses give two IpInfo entries holding one address each.
                val result = dns.lookup(host).map { inetAddress ->
                    IpInfo(
                        host = hostname,
                        dnsType = DnsType.TYPE_LOCAL.value(),
                        inetAddressList = CopyOnWriteArrayList(
                            listOf(inetAddress)
                        ),
                        rawAddress = inetAddress
                    )
                }
                TraceWeaver.o(17339)
                result
            }
        // 获取失败
        if (addressList.isNullOrEmpty()) {
            // An empty list is returned instead of throwing UnknownHostException, and dnsType
            // keeps its previous value.
            center.logger.debug("DnsStub", "hey dns lookup is empty")
            val emptyList = mutableListOf<InetAddress>()
            TraceWeaver.o(17392)
            return emptyList
        }
        // 取第一条数据中的dnsType作为当前DnsType
        dnsType = addressList.firstOrNull()?.dnsType ?: DnsType.TYPE_LOCAL.value()
        // 拼接各个列表中的地址
        val inetAddresses = mutableListOf<InetAddress>()
        // Entries are flattened in order. An entry with a null address list adds nothing, so the
        // result can be empty even when addressList was not.
        addressList.forEach {
            it.inetAddressList?.forEach { inetAddress ->
                inetAddresses.add(inetAddress)
            }
        }
        TraceWeaver.o(17392)
        return inetAddresses
    }

    /**
     * Holds the type from the last non-empty HeyCenter lookup, or local after updateRequest or
     * reset.
     */
    fun getDnsType(): Int {
        TraceWeaver.i(17405)
        return dnsType.apply {
            TraceWeaver.o(17405)
        }
    }

}
