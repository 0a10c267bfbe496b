package com.heytap.nearx.taphttp.core

import android.content.Context
import app.dns.Interceptor
import app.dns.LocalDnsInterceptor
import app.func.Function1
import app.httpdns.request.DnsRequest
import app.httpdns.request.DnsResponse
import com.heytap.httpdns.dnsList.DnsIndex
import dispatch.EventDispatcher
import iinterface.HeaderInjector
import iinterface.HeaderProvider
import o4.Logger2
import okhttp3.httpdns.IpInfo
import r4.EventListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stands in for the http SDK's centre (com.heytap.nearx.taphttp.core.HeyCenter): the context and
 * logger a client was built with, a registry of its components, a process-wide registry of
 * services and the SDK's shared background pool; its dns chain (the interceptors installed with
 * addInterceptor, in order, then the system dns through LocalDnsInterceptor) and the listeners of
 * its calls' events (addEventListener, told through [dispatcher]). It does no network work of its
 * own.
 */
class HeyCenter(val context: Context, val logger: Logger2) {

    private val components = ConcurrentHashMap<Class<*>, Any>()
    private val interceptors = CopyOnWriteArrayList<Interceptor>()
    private val dispatcher = EventDispatcher()

    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun addEventListener(listener: EventListener) = dispatcher.addListener(listener)

    private val requestHeaders = CopyOnWriteArrayList<HeaderProvider>()
    private val responseHeaders = CopyOnWriteArrayList<HeaderInjector>()

    /** Hooks that add headers to the requests of the centre's client (it has none on this host). */
    fun addRequestHeaderHandler(provider: HeaderProvider) {
        requestHeaders.add(provider)
    }

    /** Hooks that read the headers of the responses to the centre's client. */
    fun addResponseHeaderHandler(injector: HeaderInjector) {
        responseHeaders.add(injector)
    }

    /** Resolves host (for port, if known) through the dns chain with http dns on. */
    fun lookup(host: String, port: Int?, localDns: (String) -> List<IpInfo>): List<IpInfo> =
        lookup(DnsIndex(host, port), true, "", localDns)

    /**
     * Resolves host through the dns chain; localDns is the system lookup the chain ends in (and
     * falls back to when the chain answers nothing).
     */
    private fun lookup(index: DnsIndex, httpDnsEnabled: Boolean, url: String,
                       localDns: (String) -> List<IpInfo>): List<IpInfo> {
        val chain = ArrayList<Interceptor>(interceptors)
        chain.add(LocalDnsInterceptor(object : Function1<String, List<IpInfo>> {
            override fun invoke(p1: String): List<IpInfo> = localDns(p1)
        }, null))
        val request = DnsRequest(dnsIndex = index, url = url)
        request.putBoolean(KEY_HTTP_DNS, httpDnsEnabled)
        return Chain(chain, 0, request).proceed(request).ipList
    }

    private class Chain(private val interceptors: List<Interceptor>, private val index: Int,
                        private val request: DnsRequest) : Interceptor.Chain2 {
        override fun request(): DnsRequest = request

        override fun proceed(source: DnsRequest): DnsResponse =
            if (index >= interceptors.size) DnsResponse.Builder(source).build()
            else interceptors[index].intercept(Chain(interceptors, index + 1, source))
    }

    companion object {
        const val KEY_HTTP_DNS = "http_dns_enabled"
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmField
        val IOExcPool: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun defaultExecutor(): ExecutorService = IOExcPool

        @JvmStatic
        fun <T : Any> addService(clazz: Class<T>, service: T) {
            services[clazz] = service
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
    }
}
