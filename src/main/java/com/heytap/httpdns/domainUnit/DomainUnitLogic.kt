/*
 * Stores and reads the dnUnitSet string for each host, keeping a shared ExecutorCache in front of
 * HttpDnsDao. saveDomainUnit writes a new entity into both the cache map and the database.
 * getLocalDnUnitSet reads through the cache and, when loading, takes database rows that match the
 * current aug and the device adg. Both methods derive their key from buildCacheKey, so a value
 * saved under one aug setting is found only while that setting is unchanged. The cache is
 * process-wide and created once, under double-checked locking.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.dalreren.perftest.trace.TraceWeaver
import util.ExecutorCache
import o4.Logger2 as Logger
import java.util.concurrent.ExecutorService

internal class DomainUnitLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    private val statHelper: HttpStatHelper?
) {
    private val logger: Logger by lazy {
        deviceResource.logger
    }

    val cache: ExecutorCache<DomainUnitEntity> by lazy {
        getOrCreateCache(deviceResource.executor)
    }


    /**
     * The key is "host#aug", with DEFAULT_AUG substituted for a blank aug: "a.com" with a blank
     * aug gives "a.com#-1". adg is not part of the key, so it only takes effect through the
     * database filter in getLocalDnUnitSet.
     */
    fun buildCacheKey(host: String): String {
        TraceWeaver.i(23151)
        val typeName = dnsConfig.aug().let {
            if (it.isBlank()) {
                DEFAULT_AUG
            } else {
                it
            }
        }

        return (host + "#" + typeName).also {
            TraceWeaver.o(23151)
        }
    }

    fun saveDomainUnit(
        host: String,
        dnUnitSet: String,
        expiredTime: Long,
        type: String,
        sync: Boolean
    ): Boolean {
        TraceWeaver.i(23176)
        // An empty host or dnUnitSet returns false without touching the cache or the database.
        return if (host.isEmpty() || dnUnitSet.isEmpty()) {
            false.also {
                TraceWeaver.o(23176)
            }
        } else {
            logger.log(
                TAG, ("directSave. host:" + host
                        ) + ", dnUnitSet:" + dnUnitSet + ", expiredTime:"
                        + expiredTime + ",type:" + type
                        + " , sync:" + sync
            )
            // The entity is stamped with the current aug and adg, so the filters in
            // getLocalDnUnitSet match it when it is reloaded from the database.
            val domainUnit = DomainUnitEntity(dnUnitSet, 0L, host).apply {
                aug = dnsConfig.aug()
                adg = deviceResource.deviceInfo.adg
            }
            val cacheKey = buildCacheKey(host)
            // The cache entry is replaced with a single-element list before the database write, so
            // readers of the cache see the new value immediately.
            cache.map().put(cacheKey, listOf(domainUnit))
            databaseHelper.updateDnUnitSet(domainUnit)

            return true.also {
                TraceWeaver.o(23176)
            }
        }
    }


    fun getLocalDnUnitSet(host: String): String? {
        TraceWeaver.i(23169)
        val cacheKey = buildCacheKey(host)
        val unitEntity = cache.source {
            TraceWeaver.i(23053)
            val aug = dnsConfig.aug()
            // Rows must match both the current aug and the device adg. Only the first surviving
            // entity is used, and the method returns null when none match.
            val entities = databaseHelper.getDnUnitSet(host)
                .filter {
                    it.aug == aug
                }
                .filter {
                    it.adg == deviceResource.deviceInfo.adg
                }
            TraceWeaver.o(23053)
            entities
        }.key(cacheKey).get().let { list ->
            list.firstOrNull()
        }
        return unitEntity?.dnUnitSet.also {
            TraceWeaver.o(23169)
        }
    }


    companion object {
        @Volatile
        private var sharedCache: ExecutorCache<DomainUnitEntity>? = null
        fun getOrCreateCache(executor: ExecutorService): ExecutorCache<DomainUnitEntity> {
            TraceWeaver.i(22993)
            if (sharedCache == null) {
                synchronized(DomainUnitLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = ExecutorCache.create(executor)
                    }
                }
            }
            return sharedCache!!.also {
                TraceWeaver.o(22993)
            }
        }

        val DEFAULT_AUG = "-1"
        private val TAG = "DnUnitLogic"
        val SPECIAL_NULL_SET = "special-null-set"
    }
}
