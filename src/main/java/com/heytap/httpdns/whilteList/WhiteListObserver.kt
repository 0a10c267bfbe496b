package com.heytap.httpdns.whilteList

import app.dns.Interceptor
import app.httpdns.request.DnsResponse
import com.heytap.httpdns.env.EnvHolder
import com.heytap.nearx.taphttp.core.HeyCenter
import o4.Logger2

/**
 * The first interceptor of the centre's dns chain: marks a request whose host is on the http dns
 * white list (then the http dns lookup answers it), or that must go to the system dns (http dns off
 * for the call, or the server's force-local command for the host).
 */
class WhiteListObserver(private val whiteLogic: DomainWhiteLogic, private val logger: Logger2?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain2): DnsResponse {
        val request = chain.request()
        val host = request.dnsIndex.host
        if (!request.getBoolean(HeyCenter.KEY_HTTP_DNS, true) || whiteLogic.isForceLocalDns(host)) {
            request.putBoolean(EnvHolder.forceLocalDnsKey, true)
        } else if (whiteLogic.containsHost(host)) {
            logger?.d("WhiteListObserver", "$host is in the white list")
            request.putBoolean(EnvHolder.inWhiteKey, true)
        }
        return chain.proceed(request)
    }
}
