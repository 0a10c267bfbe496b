/*
 * Fetches remote configuration values through a TangramConfigCtrl and saves them in memory and in
 * preferences. init4 must run first: it builds the controller, then asks CloudKeyManager to load
 * every registered key, which calls back into load here. load routes each key by type to a
 * one-shot subscription that keeps the first returned item. Switch keys fall back to their default
 * on empty or failed results and count down the manager's pending counter. isSwitchOn later reads
 * the saved value.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

import android.content.Context
import android.text.TextUtils

import app.stat2.StatContext
import app.data2.ModuleDataSource
import app.data2.PageDataSource
import app.env.EnvProvider

import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper

import logging.Logger2
import report.StatReporter

object CloudConfigDelegate: CloudKeyLoader, StatisticHandler{

    /**
     * Null until init4 runs; load reports an error instead of fetching while it is null.
     */
    private var ctrl: TangramConfigCtrl? = null

    /**
     * In-memory copy of saved values, filled by saveValue and lazily from preferences by
     * isSwitchOn.
     */
    private var cache = HashMap<String, Any>()

    private val defaultConfigs : ArrayList<String> = arrayListOf(
            "CacheExposeSwitch"
    )

    fun init4(){
        Logger2.debug("CloudConfig", "CloudConfigDelegate init()")

        ctrl= TangramConfigCtrl.Builder()
                .apiEnv(EnvProvider.getEnv())
                .logLevel(LogLevel.LEVEL_DEBUG)
                .productId(EnvProvider.getAppId())
                .setBuildInfo(ApkBuildInfo(
                        EnvProvider.getAppVersionCode(),
                        EnvProvider.getSourceId(),
                        EnvProvider.getRegion(),
                        EnvProvider.getPlatformType()
                ))
                .areaHost(DynamicAreaHost())
                .setDefaultConfigs(defaultConfigs)
                .build(BaseApp.getSharedBaseApp())

        Logger2.debug("CloudConfig", "CloudConfigDelegate loadBasicData()")
        // Runs only after ctrl is assigned, because each load call checks ctrl and fails fast
        // while it is null.
        CloudKeyManager.loadAll(this)
    }

    /**
     * Type 0 path reading a ModuleDataSource. Unlike the switch path, an empty or failed result
     * saves nothing and leaves the pending counter alone; if create or getData yields null, the
     * callback is never called.
     */
    private fun initCloudConfig(cloudKey: CloudKey, result: CloudConfigCallback?){
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCloudConfig() ${cloudKey.key}")

        ctrl?.let { it ->
            val moduleDataSource = it.create(ModuleDataSource::class.java, cloudKey.key, 1)

            moduleDataSource?.let {
                it.getData()?.let{ ob ->
                    ob.subscribeOnce(
                            onSuccess = {dataList ->
                                if(dataList.isEmpty()){
                                    result?.onError("CloudConfig is empty")
                                    return@subscribeOnce
                                }
                                val value = dataList[0].getValue()
                                saveValue(cloudKey.key, value)
                                result?.onSuccess(cloudKey.key, value)
                            },
                            onError = {
                                result?.onError(it.message ?: "error")
                            }
                    )
                }
            }
        }
    }

    private fun initCustomConfig(cloudKey: CloudKey, callback: CloudConfigCallback?){
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCustomConfig() ${cloudKey.key}")

    }

    /**
     * Type 1 path reading a PageDataSource. Each reported outcome saves a value, fetched or
     * default, and then calls finishPreLoad, so stat-tracked keys count down on failure too.
     */
    private fun initCloudSwitch(cloudKey: CloudKey, result: CloudConfigCallback?) {
        Logger2.debug("CloudConfig", "CloudConfigDelegate initCloudSwitch() ${cloudKey.key} defaultValue ${cloudKey.defaultValue}")

        ctrl?.let { it ->
            val pageDataSource = it.create(PageDataSource::class.java, cloudKey.key, 1)

            pageDataSource?.let {
                it.getData()?.let{ ob ->
                    ob.subscribeOnce(
                            onSuccess = {dataList ->
                                if(dataList.isEmpty()){
                                    saveValue(cloudKey.key, cloudKey.defaultValue)
                                    result?.onError("CloudSwitch is empty")
                                    finishPreLoad(cloudKey)
                                    return@subscribeOnce
                                }
                                val value = dataList[0].getValue()
                                saveValue(cloudKey.key, value)
                                result?.onSuccess(cloudKey.key, value)
                                reportSwitchStat(cloudKey, value)
                                finishPreLoad(cloudKey)
                            },
                            onError = {
                                saveValue(cloudKey.key, cloudKey.defaultValue)
                                result?.onError(it.message ?: "no error info")
                                finishPreLoad(cloudKey)
                            }
                    )
                }
            }
        }
    }


    /**
     * Ignores null keys or values; otherwise writes to the in-memory map and to preferences, where
     * isSwitchOn looks when the map lacks the key.
     */
    private fun saveValue(key: String?, value: Any?){
        if(key == null || value == null){
            return
        }
        cache.put(key, value)
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).saveValue(key, value)
    }


    /**
     * Tags only when the fetched Int departs from the default: with default true, value 0 adds
     * "key*off"; with default false, value 1 adds "key*on". Values of other types add nothing.
     */
    private fun reportSwitchStat(cloudKey: CloudKey, value: Any?) {
        if(!cloudKey.uploadStat){
            return
        }

        if(cloudKey.defaultValue){
            if(value is Int && value == 0){
                StatContext.getInstance().addTag("${cloudKey.key}*off")
            }
        }else{
            if(value is Int && value == 1){
                StatContext.getInstance().addTag("${cloudKey.key}*on")
            }
        }
    }

    /**
     * Counts down only keys with uploadStat, matching the increments in CloudKeyManager.loadAll.
     * With two such keys the counter starts at 2, and the second finish brings it to 0 and turns
     * device id mode off.
     */
    private fun finishPreLoad(cloudKey: CloudKey) {
        if(!cloudKey.uploadStat){
            return
        }

        CloudKeyManager.getPendingCount().getAndDecrement()
        if(CloudKeyManager.getPendingCount().get() == 0){
            StatContext.getInstance().setDeviceIdMode(false)
        }
    }

    /**
     * Checks the controller, then the key name, before dispatching by type; both failures go to
     * the callback.
     */
    override fun load(cloudKey: CloudKey, callback: CloudConfigCallback?) {
        if(ctrl == null){
            callback?.onError("CloudConfigCtrl is not initialized")
            return
        }

        if(TextUtils.isEmpty(cloudKey.key)){
            callback?.onError("CloudKey key is empty")
            return
        }

        // Unknown types fall through to else and never call the callback.
        when(cloudKey.type){
            //类型 0 云配置
            //类型 1 开关配置
            //类型 2 自定义配置

            0 -> initCloudConfig(cloudKey, callback)
            1 -> initCloudSwitch(cloudKey, callback)
            2 -> initCustomConfig(cloudKey, callback)
            else ->{
                //Ignore
            }
        }
    }


    /**
     * Reads memory first, then preferences, and keeps -1 when neither holds an Int. With default
     * true any value but 0 is on, so a missing value reads as on; with default false only 1 is on,
     * so a missing value reads as off.
     */
    fun isSwitchOn(key: String, defaultValue: Boolean): Boolean{
        if(TextUtils.isEmpty(key)){
            return defaultValue
        }

        var cacheValue : Int = -1

        // Plain let, not ?.let, so a missing map entry still reaches the preferences branch.
        cache[key].let {
            if(it != null && it is Int){
                cacheValue = it
            }else{
                val value = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).getValue(key, -1)
                // Any Int from preferences is cached, so later calls skip the preferences read.
                if(value != null && value is Int){
                    cache.put(key, value)
                    cacheValue = value
                }
            }
        }

        return if(defaultValue){
            cacheValue != 0
        }else{
            cacheValue == 1
        }
    }

    /**
     * Forwards the controller's statistic events to StatReporter; context is not used.
     */
    override fun recordCustomEvent(
            context: Context,
            type: Int,
            categoryId: String,
            eventId: String,
            map: Map<String, String>
    ) {
        StatReporter.reportCustomEvent(
              type,
              categoryId,
              eventId,
              map
        )
    }
}
