/*
 * Registers itself with HttpDnsListenerHub as soon as it is constructed. Whenever a list of hosts,
 * or one host's IPs, change, it calls f on the client's connection pool once for each affected
 * host.
 */
package com.heytap.okhttp.extension

import com.heytap.httpdns.HttpDnsListenerHub
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.OkHttpClient
import service.HostChangeCallback

class HostChangeListener(private val client: OkHttpClient) :
    HostChangeCallback {

    init {
        TraceWeaver.i(18141)
        HttpDnsListenerHub.addListener(this)
        TraceWeaver.o(18141)
    }

    override fun onHostsChanged(hosts: List<String>) {
        TraceWeaver.i(18155)
        hosts.forEach { host ->
            client.connectionPool().f(host)
        }
        TraceWeaver.o(18155)
    }

    override fun onHostIpsChanged(host: String, ips: List<String>) {
        TraceWeaver.i(18175)
        client.connectionPool().f(host)
        TraceWeaver.o(18175)
    }

}
