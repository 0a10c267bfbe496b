/*
 * Decides per DNS request whether to answer with HTTP DNS addresses or hand the request on to the
 * next interceptor through chain.proceed. Requests carrying the force-local flag, or accepted by
 * isInWhiteList, go straight to chain.proceed. Otherwise the address list comes from one of two
 * places. When HTTP DNS is enabled and the inWhiteKey flag is set, it comes from
 * DnsCombineLogic.lookupIpList. Failing that, it comes from AllnetHttpDnsLogic when all-net DNS is
 * enabled. A non-empty list is answered directly with code 100, and a null or empty one falls back
 * to chain.proceed.
 */
package com.heytap.httpdns.dns

import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.allnetHttpDns.ExtDnsCallback
import com.heytap.httpdns.env.EnvHolder
import com.dalreren.perftest.trace.TraceWeaver
import app.dns.Interceptor
import okhttp3.httpdns.IpInfo
import app.httpdns.request.DnsRequest
import app.httpdns.request.DnsResponse
import o4.Logger2 as Logger

internal class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger?,
    private val enableHttpDns: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    private val extDnsCallback: ExtDnsCallback?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain2): DnsResponse {
        TraceWeaver.i(21495)
        val source = chain.request()
        // The force-local flag is tested first, so when it is set the short-circuiting || skips
        // isInWhiteList and its callback entirely.
        return if (source.getBoolean(
                EnvHolder.forceLocalDnsKey,
                false
            ) || isInWhiteList(source, extDnsCallback, dnsCombineLogic)
        ) {
            logger?.log(TAG, "domain force local dns")
            chain.proceed(source)
                .also {
                    TraceWeaver.o(21495)
                }
        } else {
            // forceAllNet, read from inWhiteKey, only gates the DnsCombineLogic branch; when it is
            // false, allNetHttpDnsEnable alone decides whether any HTTP DNS lookup happens.
            val forceAllNet = source.getBoolean(EnvHolder.inWhiteKey, false)

            val ipList = when {
                enableHttpDns && forceAllNet -> {
                    logger?.log(TAG, "enter domain unit and ipList")
                    val (domainUnit, ips) = dnsCombineLogic.lookupIpList(source.dnsIndex)

                    // A non-null domain unit is written back into the request under dnUnitSetKey,
                    // and the ips are used even when the domain unit is null.
                    domainUnit?.let { source.putString(EnvHolder.dnUnitSetKey, it) }
                    ips
                }

                allNetHttpDnsEnable -> {
                    logger?.log(
                        TAG,
                        "dns unit ignore,for not in white list enter all net dns"
                    )

                    // The last argument is true only on a first attempt, because it is the
                    // negation of isHttpRetry.
                    AllnetHttpDnsLogic.queryIps(
                        source.dnsIndex.host,
                        source.url,
                        !source.isHttpRetry
                    )
                }

                else -> {
                    logger?.log(
                        TAG,
                        "dns unit ignore,for not in white list " +
                                "and allNetHttpDnsEnable=" + allNetHttpDnsEnable + " inWhite=" + forceAllNet
                    )

                    emptyList<IpInfo>()
                }
            }

            // A null list and an empty one are treated alike: the request degrades to the next
            // interceptor instead of failing.
            if (ipList.isNullOrEmpty()) {
                chain.proceed(source)
            } else {
                DnsResponse.Builder(chain.request())
                    .ipList(ipList.toMutableList())
                    .code(100)
                    .build()
            }.also {
                TraceWeaver.o(21495)
            }
        }
    }


    /**
     * When an ExtDnsCallback is supplied, its answer fully replaces
     * AllnetHttpDnsLogic.shouldAllow; both get the same context, host, port and url, and a true
     * result routes the request to local DNS in intercept.
     */
    fun isInWhiteList(
        source: DnsRequest,
        extDnsCallback: ExtDnsCallback?,
        dnsCombineLogic: DnsCombineLogic
    ): Boolean {
        TraceWeaver.i(21523)
        if (extDnsCallback != null) {
            return extDnsCallback.isAllowed(
                dnsCombineLogic.deviceResource.context,
                source.dnsIndex.host,
                source.dnsIndex.port,
                source.url
            ).also {
                TraceWeaver.o(21523)
            }
        }
        return AllnetHttpDnsLogic.shouldAllow(
            dnsCombineLogic.deviceResource.context,
            source.dnsIndex.host,
            source.dnsIndex.port,
            source.url
        ).also {
            TraceWeaver.o(21523)
        }
    }


    companion object {
        private const val TAG = "DnsCombineInterceptor"
    }
}
