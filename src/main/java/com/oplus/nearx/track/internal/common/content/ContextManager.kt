/*
 * Keeps one TrackApi per app id for the whole process. Every lookup, whether for the api itself, a
 * TrackContext or an app config, goes through getTrackApi. That method reads the shared
 * ConcurrentHashMap without a lock and falls back to the synchronized creator only on a miss.
 */
package com.oplus.nearx.track.internal.common.content

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import java.util.concurrent.ConcurrentHashMap

internal object ContextManager {
    private val apiCache = ConcurrentHashMap<Long, TrackApi>()

    init {
        TraceWeaver.i(37691)
        TraceWeaver.o(37691)
    }

    /**
     * The check is repeated under the lock so that two threads missing at the same moment still
     * end up sharing a single TrackApi for the app id.
     */
    @Synchronized
    private fun getOrCreateTrackApi(appId: Long): TrackApi {
        TraceWeaver.i(37710)
        if (apiCache[appId] == null) {
            val trackApi = TrackApi(appId)
            apiCache.putIfAbsent(appId, trackApi)
        }
        val v = apiCache[appId]!!
        TraceWeaver.o(37710)
        return v
    }

    fun getTrackApi(appId: Long): TrackApi {
        TraceWeaver.i(37697)
        val v = apiCache[appId] ?: getOrCreateTrackApi(appId)
        TraceWeaver.o(37697)
        return v
    }

    /** The TrackApi of every app id used in this process. */
    fun trackApis(): Collection<TrackApi> = apiCache.values

    fun getTrackContext(appId: Long): TrackContext = TrackContext(getTrackApi(appId))

    fun getTrackApiConfig(appId: Long, callback: (AppConfig) -> Unit) {
        TraceWeaver.i(37701)
        getTrackApi(appId).getAppConfig { callback(it) }
        TraceWeaver.o(37701)
    }

    /**
     * This is queried from the database on every read rather than from the cache, so it can list
     * app ids that have no TrackApi yet. It may be null.
     */
    val appIds: Array<Long>?
        get() {
            TraceWeaver.i(37705)
             val v =
                TrackCommonDbManager.commonDao.getAppIds()
            TraceWeaver.o(37705)
            return v
        }

}
