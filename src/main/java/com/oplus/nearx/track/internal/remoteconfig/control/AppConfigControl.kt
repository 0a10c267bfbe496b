/*
 * Subscribes callers to four remote configuration items for one app: the main app config, its
 * flexible config, an event block list and event rules, each found under a key built from the
 * appId. The constructor picks the product id and passes region and a flag to BaseControl, and
 * getDefaultConfigs hands the four keys to that base. Each subscribe method builds a service for
 * one key through getTangramConfigCtrl(), runs subscription work on the io scheduler and keeps the
 * resulting Disposable in its own field.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigFlexibleService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IAppConfigService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IEventBlackEntityService
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.IEventRuleService
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/**
 * For appId 123 and isTest true the product id is "compass_123_test" and the last argument is
 * false; with isTest false they are "compass_123" and true.
 */
class AppConfigControl(appId: Long, isTest: Boolean) : BaseControl(
    appId,
    String.format(if (isTest)"compass_%s_test" else "compass_%s", appId),
    GlobalConfigHelper.region,
    !isTest) {

    /**
     * Each key embeds the appId, so appId 123 gives "BUSINESS_123_CONFIG"; unlike the product id,
     * these keys do not change with isTest.
     */
    private val configKey = String.format("BUSINESS_%s_CONFIG", appId)
    private val flexibleConfigKey = String.format("BUSINESS_%s_CONFIG_FLEXIBLE", appId)
    private val blackListKey = String.format("BUSINESS_%s_BanList_V3", appId)
    private val eventRuleKey = String.format("BUSINESS_%s_EventRule_V3", appId)

    /**
     * Each field holds the handle of the latest subscription for one key, or null when the service
     * exposed no data stream.
     */
    private var entityDisposable: Disposable? = null
    private var flexibleDisposable: Disposable? = null
    private var blackListDisposable: Disposable? = null
    private var eventRuleDisposable: Disposable? = null

    /**
     * Builds a new list on each call, in the order event rule, main config, flexible config, block
     * list.
     */
    override fun getDefaultConfigs(): ArrayList<String> {
        // The TraceWeaver.i and TraceWeaver.o calls in each method share one number and bracket
        // the body, so keep them paired if the body gains another return path.
        TraceWeaver.i(43059)
        val configs = ArrayList<String>()
        configs.add(eventRuleKey)
        configs.add(configKey)
        configs.add(flexibleConfigKey)
        configs.add(blackListKey)
        TraceWeaver.o(43059)
        return configs
    }

    fun subscribeAppConfigEntityControl(subscriber: (AppConfigEntity) -> Unit) {
        TraceWeaver.i(43031)
        // data is nullable: when it is null the safe calls leave entityDisposable null and the
        // subscriber is never called, and stream errors are only logged.
        entityDisposable = getTangramConfigCtrl().create(IAppConfigService::class.java, configKey, 1)
            .data
            ?.subscribeOn(Scheduler.io())
            ?.subscribe(subscriber, {e->
                TrackEnvironment.getLogger().e("AppConfigControl", "appConfig subscribe error: ${e.message}")
            })
        TraceWeaver.o(43031)
    }

    fun subscribeAppConfigFlexibleEntityControl(subscriber: (AppConfigFlexibleEntity) -> Unit) {
        TraceWeaver.i(43038)
        flexibleDisposable = getTangramConfigCtrl().create(IAppConfigFlexibleService::class.java, flexibleConfigKey, 1)
            .data
            ?.subscribeOn(Scheduler.io())
            ?.subscribe(subscriber, {e->
                TrackEnvironment.getLogger().e("AppConfigControl", "appFlexibleConfig subscribe error: ${e.message}")
            })
        TraceWeaver.o(43038)
    }

    fun subscribeBlackEntityControl(subscriber: (List<EventBlackEntity>) -> Unit) {
        TraceWeaver.i(43043)
        blackListDisposable = getTangramConfigCtrl().create(IEventBlackEntityService::class.java, blackListKey, 1)
            .data
            ?.subscribeOn(Scheduler.io())
            ?.subscribe(subscriber, {e->
                TrackEnvironment.getLogger().e("AppConfigControl", "blackEntity subscribe error: ${e.message}")
            })
        TraceWeaver.o(43043)
    }

    /**
     * Unlike the other three subscribe methods, which only log a failure, this one passes the
     * Throwable on to the caller's error callback.
     */
    fun subscribeEventRule(subscriber: (List<EventRuleEntity>) -> Unit,error:(Throwable) -> Unit ) {
        TraceWeaver.i(43050)
        eventRuleDisposable = getTangramConfigCtrl().create(IEventRuleService::class.java, eventRuleKey, 1)
            .data
            ?.subscribeOn(Scheduler.io())
            ?.subscribe(subscriber,{e->
                error(e)
            })
        TraceWeaver.o(43050)
    }

    /**
     * Runs once when the class is initialized; only the paired trace calls happen here.
     */
    companion object{
        init {
            TraceWeaver.i(43090)
            TraceWeaver.o(43090)
        }
    }


}
