/*
 * Looks up one AddressInfo per host for the device's current carrier, reading through a cache that
 * is backed by HttpDnsDao. resolveAddressInfo builds a key from host, carrier and the config's aug
 * value, then asks an ExecutorCache whose source lambda queries the database. The cache is shared
 * by every instance through the companion object and is created once, under double-checked
 * locking.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.bean.DnsType
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.dalreren.perftest.trace.TraceWeaver
import device.DeviceInfo
import util.ExecutorCache
import java.util.concurrent.ExecutorService

internal class DnsIPServiceLogic(
    private val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {


    val cache: ExecutorCache<AddressInfo> by lazy {
        getOrCreateCache(deviceResource.executor)
    }


    private val deviceInfo: DeviceInfo by lazy {
        deviceResource.deviceInfo
    }

    /**
     * The key is a plain concatenation with no separator, and a blank aug becomes "-1". For
     * example, "a.com" with carrier "cm" and a blank aug gives "a.comcm-1". A null carrier is
     * appended as "null", so the same host with aug "x" gives "a.comnullx".
     */
    fun buildCacheKey(host: String, carrier: String?): String {
        TraceWeaver.i(22745)
        val typeName = dnsConfig.aug().let {
            if (it.isBlank()) {
                "-1"
            } else {
                it
            }
        }

        return (host + carrier + typeName).also {
            TraceWeaver.o(22745)
        }
    }

    fun resolveAddressInfo(host: String): AddressInfo? {
        TraceWeaver.i(22752)
        return deviceInfo.carrier.let { carrier ->
            val cacheKey = buildCacheKey(host, carrier)
            cache.source {
                TraceWeaver.i(22684)
                // The source lambda queries with TYPE_HTTP and falls back to an empty string for a
                // null carrier. It wraps the single row in a list, or yields an empty list, so
                // firstOrNull below returns null when there is no row.
                val list = (database.queryAddressInfo(
                    host,
                    DnsType.TYPE_HTTP,
                    carrier.stringOrEmpty()
                )?.let { listOf(it) } ?: emptyList())
                TraceWeaver.o(22684)
                list
            }.key(cacheKey).get().let { list ->
                list.firstOrNull().also {
                    TraceWeaver.o(22752)
                }
            }

        }
    }

    companion object {
        @Volatile
        private var sharedCache: ExecutorCache<AddressInfo>? = null
        fun getOrCreateCache(executor: ExecutorService): ExecutorCache<AddressInfo> {
            TraceWeaver.i(22615)
            // Double-checked locking with @Volatile. Only the first caller's executor is used to
            // create the cache, and executors passed later are ignored.
            if (sharedCache == null) {
                synchronized(DnsIPServiceLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = ExecutorCache.create(executor)
                    }
                }
            }
            return sharedCache!!.also {
                TraceWeaver.o(22615)
            }
        }
    }
}
