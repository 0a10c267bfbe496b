/*
 * Follows one global tracking configuration item under a fixed product id, with a test or
 * production item name chosen from isTest. getDefaultConfigs reports that single name to
 * BaseControl, subscribeControl delivers typed entity lists to a callback with work on the io
 * scheduler, and destroy tears down the base before it drops the subscription.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IGlobalConfigService
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/**
 * @description 全局埋点配置类
 */
class GlobalConfigControl(appId: Long, val isTest: Boolean) :
    BaseControl(appId, "50351", GlobalConfigHelper.region) {

    /**
     * The name depends only on isTest, not on appId.
     */
    private val configName = if (this.isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"
    private var disposable: Disposable? = null

    override fun destroy() {
        TraceWeaver.i(43441)
        super.destroy()
        // runCatching swallows any exception from dispose, and if dispose throws, disposable is
        // left set.
        runCatching {
            disposable?.dispose()
            disposable = null
        }
        TraceWeaver.o(43441)
    }

    override fun getDefaultConfigs(): ArrayList<String> {
        TraceWeaver.i(43431)
        val configs = ArrayList<String>()
        configs.add(configName)
        TraceWeaver.o(43431)
        return configs
    }

    /**
     * 订阅全局配置信息改变
     */
    fun subscribeControl(subscriber: (List<GlobalConfigEntity>) -> Unit) {
        TraceWeaver.i(43416)
        // If data is null the safe calls store null here, so destroy has nothing to dispose;
        // stream errors are only logged under the "GlobalConfigControl" tag.
        this.disposable = getTangramConfigCtrl().create(IGlobalConfigService::class.java, configName, 1).data
            ?.subscribeOn(Scheduler.io())
            ?.subscribe(subscriber, {
                TrackEnvironment.getLogger().e("GlobalConfigControl", "subscribe error: ${it.message}")
            })
        TraceWeaver.o(43416)
    }

    companion object{
        init {
            TraceWeaver.i(43322)
            TraceWeaver.o(43322)
        }
    }
}
