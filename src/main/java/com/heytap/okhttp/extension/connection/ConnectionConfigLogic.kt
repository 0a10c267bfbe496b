/*
 * Keeps one connection config entity in memory and in shared preferences, and connects it to a
 * cloud config source. setCloudConfigCtrl runs at most once per instance. It first loads any
 * entity saved earlier from preferences, then subscribes to the source. Each entity the source
 * emits is parsed, cached and saved, while an error clears both the memory copy and the stored
 * one. cachedEntity is shared by all these paths.
 */
package com.heytap.okhttp.extension.connection

import android.content.Context

import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import com.dalreren.perftest.trace.TraceWeaver

import o4.Logger2 as Logger

import org.json.JSONObject

internal class ConnectionConfigLogic {

    private val logTag = "ConnectionConfigLogic"

    private val cacheKey = "connectionConfig"

    private var cachedEntity: ConnectionEntity? = null

    @Volatile
    private var configSet = false

    /**
     * Reads the saved JSON only while nothing is cached yet. A parse failure is logged through a
     * Logger built from the config's level and hook, and the cache stays null. Without a context
     * nothing is read and the current cache is returned.
     */
    private fun loadData(heyConfig: HeyConfig?): ConnectionEntity? {
        TraceWeaver.i(18923)
        heyConfig?.context?.let {
            if (cachedEntity == null) {
                val result: String? =
                    PrefsUtils.getString2(it, cacheKey, cacheKey, "")
                if (result != null && !result.isEmpty()) {
                    try {
                        val jsonObject = JSONObject(result)
                        cachedEntity = ConnectionEntity.json2Entry(jsonObject)
                    } catch (e: Exception) {
                        Logger(heyConfig.logLevel).apply {
                            heyConfig.logHook?.let {
                                setLogHook(it)
                            }
                        }.log(
                            logTag,
                            "ConnectionConfigLogic:loadData" + e.message
                        )
                    }
                } else {
                    cachedEntity = null
                }
            }
        }
        TraceWeaver.o(18923)
        return cachedEntity
    }

    // A null entity removes the stored config.
    private fun saveEntity(
        context: Context?,
        entity: ConnectionEntity?
    ) {
        TraceWeaver.i(18911)
        if (context == null) {
            TraceWeaver.o(18911)
            return
        }
        entity?.let {
            // Stored as the JSON text from ConnectionEntity.toString, which json2Entry reads back
            // in loadData.
            PrefsUtils.putString(context, cacheKey, cacheKey, entity.toString())
        } ?: let {
            PrefsUtils.clearPrefs(context, cacheKey)
        }
        TraceWeaver.o(18911)
    }

    fun setCloudConfigCtrl(
        ctrl: TangramConfigCtrl,
        config: HeyConfig?,
        logger: Logger
    ) {
        TraceWeaver.i(18902)
        // Double-checked against the volatile flag, so only one caller loads the saved data and
        // subscribes; later calls return at once.
        if (configSet) {
            TraceWeaver.o(18902)
            return
        }
        synchronized(this@ConnectionConfigLogic) {
            if (configSet) {
                TraceWeaver.o(18902)
                return
            }
            loadData(config)
            configSet = true
        }
        ctrl.create(ConnectionConfigSource::class.java).fetchEntity()
            .subscribe({
                TraceWeaver.i(18849)
                try {
                    // Both derived fields are parsed before caching, so malformed JSON throws here
                    // and is logged, leaving the earlier entity in place and nothing saved.
                    it.ipConnectTimes()
                    it.specifyHosts()
                    cachedEntity = it
                    saveEntity(config?.context, cachedEntity)
                } catch (e: Exception) {
                    logger.log(
                        logTag,
                        "ConnectionConfigLogic:setCloudConfigCtrl" + e.message
                    )
                }
                TraceWeaver.o(18849)
            }, {
                TraceWeaver.i(18881)
                cachedEntity = null
                config?.context?.let {
                    PrefsUtils.clearPrefs(it, cacheKey)
                }
                TraceWeaver.o(18881)
            })
        TraceWeaver.o(18902)
    }
}
