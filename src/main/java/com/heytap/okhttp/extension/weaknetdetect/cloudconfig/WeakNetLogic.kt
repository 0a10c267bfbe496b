/*
 * Supplies weak-network scoring settings from two config entities: one for the app in the
 * foreground and one for the app in the background. Each getter reads one field from its entity
 * and falls back to a fixed default when it cannot. Each entity is cached in a field and read
 * lazily from preferences as JSON. Once setCloudConfigCtrl has run, cloud emissions replace the
 * cached entity. On each emission the new weights are pushed to WeakNetSendUtil, and the entity's
 * toString() text is written back to preferences, where the loaders later parse it. TraceWeaver
 * i/o calls bracket every method on each exit path.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import android.content.Context
import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.weaknetdetect.WeakNetSendUtil
import com.dalreren.perftest.trace.TraceWeaver
import logging.printLog
import org.json.JSONObject

class WeakNetLogic {
    /**
     * This flag is read without the lock as a fast path and set only inside synchronized(this).
     * Volatile makes a set flag visible to other threads, so later calls of setCloudConfigCtrl
     * return early.
     */
    @Volatile
    private var cloudConfigLoaded = false
    private val logTag = "WeakNetLogic"
    private val configStoreName = "WNDCloudConfig"
    private val appBackGroundConfigKey = "AppBackGroundRunningDetectConfig"
    private val appRunningConfigKey = "AppRunningDetectConfig"
    /**
     * This field is null until it is loaded from preferences or delivered by the cloud
     * subscription. After that, the loader returns it without touching preferences.
     */
    private var appBackGroundEntity: AppBackGroundRunningDetectEntity? = null
    private var appRunningEntity: AppRunningDetectEntity? = null

    companion object

    /**
     * The result is the entity's enable value converted with toInt(). It is 1 when serviceCenter
     * is null, when no entity can be loaded, or when the conversion throws. Unlike the weight
     * getters, no range check is applied here.
     */
    fun getAppBackRunningEnable(serviceCenter: HeyCenter?): Int {
        TraceWeaver.i(27941)
        // The return inside the inline run lambda returns from the whole function, not just from
        // the lambda.
        if(null == serviceCenter) run {
            TraceWeaver.o(27941)
            return 1 }
        // On success the function returns from inside let. If the conversion throws, the error is
        // logged and control falls through to the default below.
        loadAppBackGroundEntity(serviceCenter)?.let {
            try {
                val enable = it.enable.toInt()
                TraceWeaver.o(27941)
                return enable
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppBackRunningEnable${e.message}")
            }
        }
        TraceWeaver.o(27941)
        return 1
    }

    /**
     * A configured value outside [0.0, 1.0] also yields 0.4. For example, 1.5 gives 0.4, while 0.0
     * and 1.0 are kept as they are.
     */
    fun getAppBackRunningPingScoreWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27949)
        if(null == serviceCenter) run {
             TraceWeaver.o(27949)
            return 0.4 }
        loadAppBackGroundEntity(serviceCenter)?.let {
            try {
                val pingScoreWeights =  it.pingScoreWeights.toDouble()
                TraceWeaver.o(27949)
                return if(pingScoreWeights < 0.0 || pingScoreWeights > 1.0) 0.4 else pingScoreWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppBackRunningPingScoreWeights${e.message}")
            }
        }
        TraceWeaver.o(27949)
        return 0.4
    }

    /**
     * The default is 0.6, with the same [0.0, 1.0] check. The check is made independently of the
     * ping weight, so nothing forces the two to add up to 1.
     */
    fun getAppBackRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27958)
        if(null == serviceCenter) run {
            TraceWeaver.o(27958)
            return 0.6 }
        loadAppBackGroundEntity(serviceCenter)?.let {
            try {
                val systemScoreWeights =  it.systemScoreWeights.toDouble()
                TraceWeaver.o(27958)
                return if(systemScoreWeights < 0.0 || systemScoreWeights > 1.0) 0.6 else systemScoreWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppBackRunningSystemScoreWeights${e.message}")
            }
        }
        TraceWeaver.o(27958)
        return 0.6
    }

    /**
     * This follows the same rules as getAppBackRunningEnable, but reads the running-app entity. It
     * returns 1 on any failure and has no range check.
     */
    fun getAppRunningEnable(serviceCenter: HeyCenter?): Int {
        TraceWeaver.i(27887)
        if(null == serviceCenter) run {
            TraceWeaver.o(27887)
            return 1 }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val enable = it.enable.toInt()
                TraceWeaver.o(27887)
                return enable
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningEnable${e.message}")
            }
        }
        TraceWeaver.o(27887)
        return 1
    }


    /**
     * The default is 0.4, and any value outside [0.0, 1.0] is replaced by it. The defaults 0.2,
     * 0.4 and 0.4 for ping, HTTP-call and system add up to 1.0.
     */
    fun getAppRunningHttpCallScoreWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27900)
        if(null == serviceCenter) run {
            TraceWeaver.o(27900)
            return 0.4 }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val httpCallScoreWeights =  it.httpCallScoreWeights.toDouble()
                TraceWeaver.o(27900)
                return if(httpCallScoreWeights < 0.0 || httpCallScoreWeights > 1.0) 0.4 else httpCallScoreWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningHttpCallScoreWeights${e.message}")
            }
        }
        TraceWeaver.o(27900)
        return 0.4
    }

    /**
     * The default is 0.3, and values outside [0.0, 1.0] revert to it. Together with the 0.7 RTT
     * default it adds up to 1.0.
     */
    fun getAppRunningLossRateWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27928)
        if(null == serviceCenter)  run{
            TraceWeaver.o(27928)
            return 0.3 }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val lossRateWeights =  it.lossRateWeights.toDouble()
                TraceWeaver.o(27928)
                return if(lossRateWeights < 0.0 || lossRateWeights > 1.0) 0.3 else lossRateWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningLossRateWeights${e.message}")
            }
        }
        TraceWeaver.o(27928)
        return 0.3
    }

    /**
     * The default is 0.2, and values below 0.0 or above 1.0 revert to it.
     */
    fun getAppRunningPingScoreWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27893)
        if(null == serviceCenter) run {
             TraceWeaver.o(27893)
            return 0.2 }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val pingScoreWeights =  it.pingScoreWeights.toDouble()
                TraceWeaver.o(27893)
                return if(pingScoreWeights < 0.0 || pingScoreWeights > 1.0) 0.2 else pingScoreWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningPingScoreWeights${e.message}")
            }
        }
        TraceWeaver.o(27893)
        return 0.2
    }

    /**
     * The default is 0.7, and any value outside [0.0, 1.0] is replaced by it.
     */
    fun getAppRunningRttWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27921)
        if(null == serviceCenter) run{
            TraceWeaver.o(27921)
            return 0.7
        }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val rttWeights =  it.rttWeights.toDouble()
                TraceWeaver.o(27921)
                return if(rttWeights < 0.0 || rttWeights > 1.0) 0.7 else rttWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningRttWeights${e.message}")
            }
        }
        TraceWeaver.o(27921)
        return 0.7
    }

    /**
     * The default is 0.4, with the same per-value range check as the other weights.
     */
    fun getAppRunningSystemScoreWeights(serviceCenter: HeyCenter?): Double {
        TraceWeaver.i(27912)
        if(null == serviceCenter) run {
            TraceWeaver.o(27912)
            return 0.4 }
        loadAppRunningEntity(serviceCenter)?.let {
            try {
                val systemScoreWeights =  it.systemScoreWeights.toDouble()
                TraceWeaver.o(27912)
                return if(systemScoreWeights < 0.0 || systemScoreWeights > 1.0) 0.4 else systemScoreWeights
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "WeakNetLogic:getAppRunningSystemScoreWeights${e.message}")
            }
        }
        TraceWeaver.o(27912)
        return 0.4
    }

    /**
     * With a null serviceCenter it returns the cached entity without reading preferences.
     * Otherwise it reads preferences only while the cache is null. A missing value, an empty value
     * or a parse failure leaves the cache null, so the next call tries again. Once an entity is
     * cached, preferences are not read again, and only the subscription replaces it.
     */
    private fun loadAppBackGroundEntity(serviceCenter: HeyCenter?): AppBackGroundRunningDetectEntity? {
        TraceWeaver.i(27872)
        if(null == serviceCenter) run {
            TraceWeaver.o(27872)
            return appBackGroundEntity }
        if (appBackGroundEntity == null) {
            val store =
                PrefsUtils.getString2(
                    serviceCenter.context,
                    configStoreName,
                    appBackGroundConfigKey,
                    ""
                )
            // This check covers both a null result and the "" default passed to getString2.
            if (store.isNullOrEmpty()) {
                appBackGroundEntity = null
                TraceWeaver.o(27872)
                return null
            }
            try {
                val jsObject = JSONObject(store)
                appBackGroundEntity = AppBackGroundRunningDetectEntity.fromJson(jsObject)
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "HubbleConfigLogic:loadData${e.message}")
            }
        }
        TraceWeaver.o(27872)
        return appBackGroundEntity
    }

    /**
     * This mirrors loadAppBackGroundEntity for the running-app entity: the same cache-first rule,
     * the same retry on empty input and the same retry after a parse failure.
     */
    private fun loadAppRunningEntity(serviceCenter: HeyCenter?): AppRunningDetectEntity? {
        TraceWeaver.i(27879)
        if(null == serviceCenter) run {
            TraceWeaver.o(27879)
            return appRunningEntity }
        if (appRunningEntity == null) {
            val store =
                PrefsUtils.getString2(
                    serviceCenter.context,
                    configStoreName,
                    appRunningConfigKey,
                    ""
                )
            if (store.isNullOrEmpty()) {
                appRunningEntity = null
                 TraceWeaver.o(27879)
                return null
            }
            try {
                val jsObject = JSONObject(store)
                appRunningEntity = AppRunningDetectEntity.fromJson(jsObject)
            } catch (e: Exception) {
                serviceCenter.logger.printLog(logTag, "HubbleConfigLogic:loadData${e.message}")
            }
        }
        TraceWeaver.o(27879)
        return appRunningEntity
    }


    /**
     * A null context makes this a no-op. A non-null entity is saved as its toString() text. A null
     * entity removes the key, so the next load finds nothing and returns null.
     */
    private fun storeAppBackGroundEntity(context: Context?, entity: AppBackGroundRunningDetectEntity?) {
        TraceWeaver.i(27858)
        if(null == context) run {
            TraceWeaver.o(27858)
            return}
        if (null != entity) {
            PrefsUtils.putString(
                context,
                configStoreName,
                appBackGroundConfigKey,
                entity.toString()
            )
        } else {
            PrefsUtils.removePref(context, configStoreName, appBackGroundConfigKey)
        }
        TraceWeaver.o(27858)
    }

    /**
     * This has the same behaviour as storeAppBackGroundEntity, but uses the running-app key.
     */
    private fun storeAppRunningEntity(context: Context?, entity: AppRunningDetectEntity?) {
        TraceWeaver.i(27864)
        if(null == context) run {
            TraceWeaver.o(27864)
            return}
        if (null != entity) {
            PrefsUtils.putString(
                context,
                configStoreName,
                appRunningConfigKey,
                entity.toString()
            )
        } else {
            PrefsUtils.removePref(context, configStoreName, appRunningConfigKey)
        }
        TraceWeaver.o(27864)
    }

    /**
     * Stored entities are loaded first, so the getters have values before any cloud emission. Only
     * the call that flips cloudConfigLoaded goes on to subscribe. Every other call returns early,
     * so each instance registers its two subscriptions at most once.
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, serviceCenter: HeyCenter) {
        TraceWeaver.i(27853)
        if (cloudConfigLoaded) run {
            TraceWeaver.o(27853)
            return
        }
        synchronized(this) {
            // This re-check under the lock stops a second thread from loading and subscribing
            // again. That thread could have passed the unlocked check before the first thread set
            // the flag.
            if (cloudConfigLoaded) run {
                TraceWeaver.o(27853)
                return
            }
            loadAppRunningEntity(serviceCenter)
            loadAppBackGroundEntity(serviceCenter)
            cloudConfigLoaded = true
        }
        cloudConfigCtrl.create(AppRunningDetectConfig::class.java)
            .observeEntity()
            .subscribe {
                TraceWeaver.i(27775)
                try {
                    // The emitted entity is cached before the getters run. They therefore read it,
                    // not preferences, and any out-of-range field in it is replaced by that
                    // getter's default.
                    appRunningEntity = it
                    WeakNetSendUtil.reportWeakNetScore(
                        getAppRunningEnable(serviceCenter),
                        getAppRunningPingScoreWeights(serviceCenter),
                        getAppRunningHttpCallScoreWeights(serviceCenter),
                        getAppRunningSystemScoreWeights(serviceCenter),
                        getAppRunningRttWeights(serviceCenter),
                        getAppRunningLossRateWeights(serviceCenter),
                        serviceCenter.logger
                    )
                    serviceCenter.logger.printLog(logTag, "CloudConfig#AppRunningDetectEntity: $appRunningEntity")
                    // Inside run, context resolves to serviceCenter.context. Because persisting
                    // comes after reporting and logging, an exception from either of those skips
                    // the store.
                    serviceCenter?.run { storeAppRunningEntity(context, appRunningEntity) }
                } catch (e: Exception) {
                    serviceCenter.logger.printLog(logTag, "WeakNetLogic:setCloudConfigCtrl${e.message}")
                }
                TraceWeaver.o(27775)
            }
        // The background subscription reports only the enable flag and the two background weights,
        // using setAppBackRunningDetectConfig.
        cloudConfigCtrl.create(AppBackGroundRunningDetectConfig::class.java)
            .observeEntity()
            .subscribe {
                TraceWeaver.i(27815)
                try {
                    appBackGroundEntity = it
                    WeakNetSendUtil.setAppBackRunningDetectConfig(
                        getAppBackRunningEnable(serviceCenter),
                        getAppBackRunningPingScoreWeights(serviceCenter),
                        getAppBackRunningSystemScoreWeights(serviceCenter),
                        serviceCenter.logger
                    )
                    serviceCenter.logger.printLog(logTag, "CloudConfig#AppBackGroundRunningDetectEntity: $appBackGroundEntity")
                    // The emitted entity is persisted under the background key, but only if the
                    // report and the log line before it completed without throwing.
                    serviceCenter?.run { storeAppBackGroundEntity(context, appBackGroundEntity) }
                } catch (e: Exception) {
                    serviceCenter.logger.printLog(logTag, "WeakNetLogic:setCloudConfigCtrl${e.message}")
                }
                TraceWeaver.o(27815)
            }
        TraceWeaver.o(27853)
    }
}
