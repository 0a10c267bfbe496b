/*
 * Serves cloud-controlled tuning values (DNS, connect and header delays, bandwidth, time slice,
 * cache size, report interval) from one cached config entity, using a built-in constant for any
 * value that is missing or not positive. The first getter call reads the entity from preferences
 * stored under the config code. setCloudConfigCtrl subscribes once per instance to the cloud
 * observable. Each value it pushes replaces the cached entity and is written back to preferences.
 * Getters work before any subscription; they then return persisted or default values.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import android.content.Context
import sampling.BasePresenter
import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

class HubbleConfigLogic {
    /**
     * Shared by the getters and the subscription callback. Once it is non-null, loadEntity no
     * longer reads preferences.
     */
    private var entity: HubbleConfigEntity? = null

    /**
     * Volatile so that the unlocked first check in setCloudConfigCtrl sees a true written inside
     * the synchronized block by another thread.
     */
    @Volatile
    private var subscribed = false

    /**
     * Used as both the preferences file name and the key within it.
     */
    private var configCode = "HubbleConfig"

    private val logTag = "HubbleConfigLogic"

    /**
     * Fallbacks returned whenever the entity or its field is absent, or the configured value is
     * zero or negative.
     */
    companion object {
        private const val DEFAULT_SAMPLE_TIME_SLICE = 5
        private const val BLUETOOTH_REPORT_DEFAULT_BANDWIDTH = 0.2f
        private const val SAMPLE_DEFAULT_DELAY_MS = 10L
        private const val SAMPLE_DEFAULT_DB_CACHE_SIZE = 100
        private const val DNS_DELAY_CONS = 348L
        private const val CONNECT_DELAY_CONS = 745L
        private const val HEADER_DELAY_CONS = 728L
    }

    /**
     * With a null center there is no context to read preferences, so only the cached entity is
     * returned. Otherwise preferences are read only while the entity is still null. An empty or
     * missing string yields null. A parse failure is logged and leaves the entity null, so the
     * next call tries again.
     */
    private fun loadEntity(serviceCenter: HeyCenter?): HubbleConfigEntity? {
        TraceWeaver.i(21625)
        if (serviceCenter == null) {
            val re = entity
            TraceWeaver.o(21625)
            return re
        }
        if (entity == null) {
            val config = PrefsUtils.getString2(
                serviceCenter.context,
                configCode,
                configCode,
                ""
            )
            if (config.isNullOrEmpty()) {
                entity = null
                TraceWeaver.o(21625)
                return entity
            }
            try {
                entity = HubbleConfigEntity.fromJson(JSONObject(config))
            } catch (e: Exception) {
                serviceCenter.logger.log(logTag, "HubbleConfigLogic:loadData" + e.message)
            }
        }
        val re = entity
        TraceWeaver.o(21625)
        return re
    }

    /**
     * A null entity clears the whole preferences file. A fresh instance then reads an empty string
     * and stays on defaults.
     */
    private fun saveEntity(context: Context?, entity: HubbleConfigEntity?) {
        TraceWeaver.i(21617)
        if (context == null) {
            TraceWeaver.o(21617)
            return
        }
        if (entity != null) {
            PrefsUtils.putString(
                context,
                configCode,
                configCode,
                entity.toString()
            )
        } else {
            PrefsUtils.clearPrefs(context, configCode)
        }
        TraceWeaver.o(21617)
    }

    /**
     * For example, a dnsDelay of 200 gives 200, while 0, -5 or an absent entity all give 348. The
     * other getters follow the same pattern with their own constant.
     */
    fun getDnsDelay(serviceCenter: HeyCenter): Long {
        TraceWeaver.i(21636)
        val config = loadEntity(serviceCenter)
        var delay = DNS_DELAY_CONS
        config?.dnsDelay?.toLong()?.let {
            delay = if (it <= 0) DNS_DELAY_CONS else it
        }
        TraceWeaver.o(21636)
        return delay
    }

    fun getConnectDelay(serviceCenter: HeyCenter): Long {
        TraceWeaver.i(21642)
        val config = loadEntity(serviceCenter)
        var delay = CONNECT_DELAY_CONS
        config?.connectDelay?.toLong()?.let {
            delay = if (it <= 0) CONNECT_DELAY_CONS else it
        }
        TraceWeaver.o(21642)
        return delay
    }

    fun getHeaderDelay(serviceCenter: HeyCenter): Long {
        TraceWeaver.i(21649)
        val config = loadEntity(serviceCenter)
        var delay = HEADER_DELAY_CONS
        config?.headerDelay?.toLong()?.let {
            delay = if (it <= 0) HEADER_DELAY_CONS else it
        }
        TraceWeaver.o(21649)
        return delay
    }

    /**
     * For example, a bandWidth of 0.5 gives 0.5, while 0 gives 0.2.
     */
    fun getBandWidth(serviceCenter: HeyCenter): Float {
        TraceWeaver.i(21655)
        val config = loadEntity(serviceCenter)
        var delay = BLUETOOTH_REPORT_DEFAULT_BANDWIDTH
        config?.bandWidth?.toFloat()?.let {
            delay = if (it <= 0) BLUETOOTH_REPORT_DEFAULT_BANDWIDTH else it
        }
        TraceWeaver.o(21655)
        return delay
    }

    fun isReportEnabled(serviceCenter: HeyCenter): Boolean {
        TraceWeaver.i(21669)
        val result = false
        TraceWeaver.o(21669)
        return result
    }

    fun getTimeSlice(serviceCenter: HeyCenter): Int {
        TraceWeaver.i(21661)
        val config = loadEntity(serviceCenter)
        var delay = DEFAULT_SAMPLE_TIME_SLICE
        config?.timeSlice?.toInt()?.let {
            delay = if (it <= 0) DEFAULT_SAMPLE_TIME_SLICE else it
        }
        TraceWeaver.o(21661)
        return delay
    }

    fun getDbCacheMinSize(serviceCenter: HeyCenter): Int {
        TraceWeaver.i(21633)
        val config = loadEntity(serviceCenter)
        var delay = SAMPLE_DEFAULT_DB_CACHE_SIZE
        config?.dbCacheMinSize?.toInt()?.let {
            delay = if (it <= 0) SAMPLE_DEFAULT_DB_CACHE_SIZE else it
        }
        TraceWeaver.o(21633)
        return delay
    }

    fun getReportInterval(serviceCenter: HeyCenter): Long {
        TraceWeaver.i(21634)
        val config = loadEntity(serviceCenter)
        var delay = SAMPLE_DEFAULT_DELAY_MS
        config?.reportInterval?.toLong()?.let {
            delay = if (it <= 0) SAMPLE_DEFAULT_DELAY_MS else it
        }
        TraceWeaver.o(21634)
        return delay
    }

    /**
     * Double-checked locking ensures that only one caller per instance subscribes. loadEntity
     * primes the cache from preferences first, so the getters have the persisted values before the
     * first cloud push. needLoad carries the decision out of the lock, which keeps the subscribe
     * call outside the synchronized block.
     */
    fun setCloudConfigCtrl(ctrl: TangramConfigCtrl, serviceCenter: HeyCenter) {
        TraceWeaver.i(21606)
        if (!subscribed) {
            var needLoad = false
            synchronized(this) {
                if (!subscribed) {
                    loadEntity(serviceCenter)
                    subscribed = true
                    needLoad = true
                }
            }
            if (needLoad) {
                // Every emitted entity replaces the cached one, updates the presenter's report
                // flag, is logged and is persisted. Exceptions are caught and logged instead of
                // escaping into the observable.
                ctrl.create(HubbleConfigProvider::class.java).observeConfig().subscribe {
                    TraceWeaver.i(21578)
                    try {
                        entity = it
                        val basePresenter = BasePresenter.getInstance(serviceCenter.logger)
                        basePresenter?.setReportEnabled(isReportEnabled(serviceCenter))

                        serviceCenter.logger.log(
                            "HubbleLog",
                            "CloudConfig#HubbleConfigEntity: isOpen = ${entity?.isOpen}， connectDelay = ${entity?.connectDelay}"
                        )
                        // Persisting lets a later instance reload the last cloud value through
                        // loadEntity.
                        saveEntity(serviceCenter.context, entity)
                    } catch (e: Exception) {
                        serviceCenter.logger.log(logTag, "HubbleConfigLogic:setCloudConfigCtrl${e.message}")
                    }
                    TraceWeaver.o(21578)
                }
            }
        }
        TraceWeaver.o(21606)
    }

}
