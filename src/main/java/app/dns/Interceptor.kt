package app.dns

import app.httpdns.request.DnsRequest
import app.httpdns.request.DnsResponse
import java.net.UnknownHostException

interface Interceptor {

    @Throws(UnknownHostException::class)
    fun intercept(chain: Chain2): DnsResponse
    /**
     * Hands a DNS request on to the next interceptor.
     */
    interface Chain2 {
        fun request(): DnsRequest
        /**
         * Passes the given request on, which may differ from request().
         */
        fun proceed(source: DnsRequest): DnsResponse
    }
}
