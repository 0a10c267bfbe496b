/*
 * Answers DNS requests by first proceeding down the interceptor chain and using the injected local
 * lookup when that gives no usable answer. A LocalLookupChain whose isLocalOnly() is true skips
 * the chain and goes straight to the local lookup. Local answers are built with code 101, while a
 * good chain answer is rebuilt with code 100.
 */
package app.dns

import app.func.Function1
import app.httpdns.request.DnsRequest
import app.httpdns.request.DnsResponse
import app.log.Logger2
import com.heytap.common.bean.DnsType
import com.dalreren.perftest.trace.TraceWeaver
import java.net.UnknownHostException
import okhttp3.httpdns.IpInfo

class LocalDnsInterceptor(private val lookup: Function1<String, List<IpInfo>>,
                          private val logger: Logger2?) : Interceptor {
    init {
        TraceWeaver.i(20344)
        TraceWeaver.o(20344)
    }

    private fun lookupLocal(unit: DnsRequest): DnsResponse {
        TraceWeaver.i(20366)
        if (logger != null) {
            logger.debug(TAG, "start use default local dns lookup " + unit.dnsIndex.host)
        }

        val builder = DnsResponse.Builder(unit)
        val result = lookup.invoke(unit.dnsIndex.host)

        // Each lookup result is copied into a new IpInfo that has the request host, the local DNS
        // type, and the result's ip and addresses. An empty lookup gives an empty list, and
        // exceptions from lookup are not caught here.
        val resultUnits = result.mapTo(mutableListOf()) {
            IpInfo(unit.dnsIndex.host, DnsType.TYPE_LOCAL.value(), ip = it.ip)
                .also { ipunit ->
                    ipunit.inetAddress = it.inetAddress
                    ipunit.inetAddressList = it.inetAddressList
                    if (logger != null) {
                        logger.debug(TAG, "use default local dns lookup ${ipunit.host}:${ipunit}")
                    }
                }
        }
        return builder.ipList(resultUnits.toMutableList()).code(101).build().also {
            TraceWeaver.o(20366)
        }
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: Interceptor.Chain2): DnsResponse {
        TraceWeaver.i(20355)
        val request = chain.request()
        if (chain is LocalLookupChain && chain.isLocalOnly()) return lookupLocal(request).also {
            TraceWeaver.o(20355)
        }
        val response = chain.proceed(request)
        // The local lookup runs when the list is null or empty or the response is unsuccessful.
        // For example, a successful response with zero IPs still falls back.
        return if (response.ipList == null || response.ipList?.isEmpty() == true || !response.isSuccessful) {
            lookupLocal(request)
        } else {
            response.newBuilder().code(100).build()
        }.also {
            TraceWeaver.o(20355)
        }
    }

    companion object {
        private const val TAG = "RealDnsInterceptor"
    }
}
