/*
 * Chooses the server addresses the DNS client should contact and turns a host entry into a request
 * URL. A Builder fills a HostCallbacks holder with lambdas, and the two companion factories are
 * preset builds of it. The instance only calls those lambdas: getServerHost picks between primary
 * and fallback by env, getHostList passes the preset host to the host-list lambda, and
 * getRetryIpList returns the retry IPs. buildHostPair formats a chosen ServerHostInfo.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.intOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.env.DnsEnv2
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import config.HttpUrlConfig

class DnsServerHostGet private constructor(
        val env: DnsEnv2,
        private val callbacks: HostCallbacks
) {

    /**
     * Computed once, on the first getHostList call, from the default DNS host for env. Both
     * factories use this same value as the preset.
     */
    private val presetHost by lazy {
        TraceWeaver.i(24405)
        val defaultHost = ServerHostDefaults.dnsHost(env)
        TraceWeaver.o(24405)
        defaultHost
    }

    companion object {
        /**
         * Primary and fallback use the same default, so getServerHost gives the same result
         * whatever env.usePrimaryHost() says. With a null manager the host list is empty.
         */
        fun dnsServerHost(env: DnsEnv2, serverHostManager: ServerHostManager?): DnsServerHostGet {
            TraceWeaver.i(24307)
            val dnsServerHostGet = Builder(env)
                    .hostListCall {
                        serverHostManager?.getServerHosts(it).orEmpty()
                    }
                    .fallbackHost { ServerHostDefaults.dnsHost(env) }
                    .primaryHost { ServerHostDefaults.dnsHost(env) }
                    .build()
            TraceWeaver.o(24307)
            return dnsServerHostGet
        }

        /**
         * Has no host list. It is the only preset with retry IPs, and it uses different primary
         * and fallback hosts.
         */
        fun extDnsServerHost(env: DnsEnv2): DnsServerHostGet {
            TraceWeaver.i(24317)
            val dnsServerHostGet = Builder(env)
                    .hostListCall { emptyList() }
                    .fallbackHost { ServerHostDefaults.extDnsHost(env) }
                    .primaryHost { ServerHostDefaults.extDnsDefaultHost() }
                    .retryIpList { ServerHostDefaults.extDnsIpList(env) }
                    .build()
            TraceWeaver.o(24317)
            return dnsServerHostGet
        }
    }

    /**
     * Returns null when the host length counts as zero. Each return is preceded by TraceWeaver.o
     * so the trace pair stays balanced.
     */
    fun buildHostPair(hostInfo: ServerHostInfo?): Pair<String, String>? {
        TraceWeaver.i(24466)
        val host = hostInfo?.host
        if (host?.length.intOrZero() == 0) {
            TraceWeaver.o(24466)
            return null
        }
        // Asserts non-null after the length check; this asserts rather than smart-casting
        // hostInfo.
        hostInfo!!
        var resultPair: Pair<String, String>? = null
        if (IpAddressUtils.isIpAddress(hostInfo.host)) {
            val httpUrlConfig = HeyCenter.getService(HttpUrlConfig::class.java)
            val urlInfo = httpUrlConfig?.resolve(hostInfo.presetHost)

            // A configured port for presetHost overrides hostInfo.port, and this writes into the
            // caller's object.
            if (urlInfo != null && urlInfo.port > 0) {
                hostInfo.port = urlInfo.port
            }

            // Example: scheme "https", port 0, no config gives port 443; any other scheme gives
            // 80.
            if (hostInfo.port == 0) {
                hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
            }
            // Second element is the resolved host of presetHost, or empty when nothing resolved.
            resultPair = Pair(hostInfo.scheme + "://" + hostInfo.host + ":" + hostInfo.port, urlInfo?.host.stringOrEmpty())
        } else {
            // A host name gets no explicit port and an empty second element.
            resultPair = Pair(hostInfo.scheme + "://" + hostInfo.host, "")
        }
        TraceWeaver.o(24466)
        return resultPair
    }

    fun getServerHost(): String {
        TraceWeaver.i(24437)
        val serverHost = if (env.usePrimaryHost()) {
            callbacks.primaryHost?.invoke().stringOrEmpty()
        } else {
            callbacks.fallbackHost?.invoke().stringOrEmpty()
        }
        TraceWeaver.o(24437)
        return serverHost
    }

    fun getHostList(): List<ServerHostInfo> {
        TraceWeaver.i(24449)
        // Both missing callbacks here and at retry IPs yield a fresh empty list.
        val listList = callbacks.hostListCall?.invoke(presetHost) ?: ArrayList()
        TraceWeaver.o(24449)
        return listList
    }

    fun getRetryIpList(): List<String> {
        TraceWeaver.i(24456)
        val listList = callbacks.retryIpList?.invoke() ?: ArrayList()
        TraceWeaver.o(24456)
        return listList
    }

    class HostCallbacks {
        // 托管服务接口
        var hostListCall: ((presetHost: String) -> List<ServerHostInfo>)? = null

        // 上一次成功的托管服务host
        var primaryHost: (() -> String)? = null

        // 兜底的托管服务域名
        var fallbackHost: (() -> String)? = null

        // 默认配置的托管服务ip列表
        var retryIpList: (() -> List<String>)? = null
    }

    class Builder(private val env: DnsEnv2) {
        /**
         * This same instance goes into every build, so later setter calls change already-built
         * objects.
         */
        private val callbacks = HostCallbacks()

        fun primaryHost(lastHost: () -> String): Builder {
            TraceWeaver.i(24004)
            callbacks.primaryHost = lastHost
            TraceWeaver.o(24004)
            return this
        }

        fun fallbackHost(lastHost: () -> String): Builder {
            TraceWeaver.i(24012)
            callbacks.fallbackHost = lastHost
            TraceWeaver.o(24012)
            return this
        }

        fun hostListCall(hostListCall: (presetHost: String) -> List<ServerHostInfo>): Builder {
            TraceWeaver.i(23999)
            callbacks.hostListCall = hostListCall
            TraceWeaver.o(23999)
            return this
        }

        fun retryIpList(retryIpList: () -> List<String>): Builder {
            TraceWeaver.i(24095)
            callbacks.retryIpList = retryIpList
            TraceWeaver.o(24095)
            return this
        }

        fun build(): DnsServerHostGet {
            TraceWeaver.i(24101)
            val dnsServerHostGet = DnsServerHostGet(env = env, callbacks = callbacks)
            TraceWeaver.o(24101)
            return dnsServerHostGet
        }
    }

}
