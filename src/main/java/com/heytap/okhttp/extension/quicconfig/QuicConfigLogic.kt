/*
 * Keeps the current QUIC config entity for a product in step with both preferences storage and a
 * remote config stream. setCloudConfigCtrl is the setup call: on first use it loads any persisted
 * entity, then subscribes to the fetchEntity stream so that each emitted entity replaces the
 * in-memory copy and is written back to preferences. getEntity serves reads and loads from
 * preferences lazily when nothing is held yet. All reads and writes of the cache and the stored
 * text lock on the QuicConfigLogic class object, which every instance shares.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2
import org.json.JSONObject

class QuicConfigLogic {

    private val logTag = "QuicConfigLogic"

    private val configKey = "quicConfig"

    /**
     * In-memory copy of the config; it is null until loaded from preferences or delivered by the
     * stream, and stays null when nothing valid is stored.
     */
    private var cachedEntity: QuicConfigEntity? = null

    // 请勿修改该方法体
    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl,context: Context?,logger: Logger2) {
        TraceWeaver.i(22244)
        // Fast path without locking. initialized lives in the companion, so once any instance
        // finishes setup, every later call on any instance returns here without subscribing.
        if(LogicCompanion.initialized) {
            TraceWeaver.o(22244)
            return
        }
        // Double-checked under the class lock, so when two threads race only one sees needCreate
        // true and subscribes.
        val needCreateCtrl = synchronized(QuicConfigLogic::class.java) {
            var needCreate = false
            if(!LogicCompanion.initialized) {
                // read cfg from cache
                loadCachedEntity(context,logger)
                // The flag is set after the cache load and before the subscription, inside the
                // lock, so concurrent callers cannot both pass.
                LogicCompanion.initialized = true
                needCreate = true
            }
            return@synchronized needCreate
        }
        // The subscription runs outside the lock; only the thread that flipped the flag reaches
        // it.
        if(needCreateCtrl) {
            cloudConfigCtrl.create(ConfigApi::class.java)
                .fetchEntity()
                .subscribe { itt ->
                    TraceWeaver.i(22218)
                    try {
                        synchronized(QuicConfigLogic::class.java) {
                            // Each emission overwrites the cache and, when a context was given,
                            // the stored text, so the latest remote entity is what a later cold
                            // load reads; with a null context it is kept in memory only.
                            cachedEntity = itt
                            if(context != null) {
                                persistEntity(context, cachedEntity)
                            }
                        }
                    } catch (e:Exception) {
                        // A failure while persisting is logged and swallowed; the new entity was
                        // assigned before the write, so it stays in memory.
                        logger.error(logTag,"QuicConfigLogic:setCloudConfigCtrl"+e.message)
                    }
                    TraceWeaver.o(22218)
                }
        }
        TraceWeaver.o(22244)
    }

    // 请勿修改以下方法体
    fun getEntity(context: Context?,logger: Logger2): QuicConfigEntity? {
        TraceWeaver.i(22269)
        // Every read goes through the lazy loader, so a getEntity call made before setup still
        // pulls any persisted config.
        val entity = loadCachedEntity(context,logger)
        TraceWeaver.o(22269)
        return entity
    }


    /**
     * Returns the held entity and reads preferences only when a context is given and nothing is
     * held; with a null context it returns the current field, which may be null.
     */
    private fun loadCachedEntity(context: Context?,logger: Logger2): QuicConfigEntity? {
        TraceWeaver.i(22259)
        if(context != null && cachedEntity == null) {
            synchronized(QuicConfigLogic::class.java) {
                // Rechecked under the lock, because another thread may have filled the cache
                // between the unlocked test and taking the lock.
                if (cachedEntity != null) {
                    TraceWeaver.o(22259)
                    return cachedEntity
                }
                val jsonStr = PrefsUtils.getString2(context, configKey, configKey, "")
                // With no stored text the cache stays null, so the next call tries preferences
                // again.
                if (jsonStr.isNullOrEmpty()) {
                    cachedEntity = null
                    TraceWeaver.o(22259)
                    return null
                }
                // Malformed or incomplete JSON is logged, the cache stays null, and the method
                // returns null.
                try {
                    val json = JSONObject(jsonStr)
                    cachedEntity = QuicConfigEntity.fromJson(json)
                } catch (e: Exception) {
                    logger.error(logTag,"QuicConfigLogic:loadData" + e.message)
                }
                var entity = cachedEntity
                TraceWeaver.o(22259)
                return entity
            }
        }
        var entity = cachedEntity
        TraceWeaver.o(22259)
        return entity
    }

    /**
     * Writes the entity's toString JSON under configKey, or clears the configKey preferences when
     * given null; a null context does nothing.
     */
    private fun persistEntity(context: Context?, entity: QuicConfigEntity?) {

        TraceWeaver.i(22252)
        if(context == null) {
            TraceWeaver.o(22252)
            return
        }
        synchronized(QuicConfigLogic::class.java) {
            if (entity != null) {
                PrefsUtils.putString(context,configKey,configKey,entity.toString())
            } else {
                PrefsUtils.clearPrefs(context, configKey)
            }
        }
        TraceWeaver.o(22252)
    }

    /**
     * Class-wide state: initialized is shared by all QuicConfigLogic instances and is volatile, so
     * the unlocked fast-path read sees the write made under the lock.
     */
    companion object LogicCompanion{
        @Volatile
        private var initialized = false
    }
}
