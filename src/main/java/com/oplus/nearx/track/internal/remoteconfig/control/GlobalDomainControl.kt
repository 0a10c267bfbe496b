/*
 * Subscribes to the host list for one app from a fixed global domain product, with a test or
 * production key chosen by isTest. The key is reported through getDefaultConfigs, and each emitted
 * AreaHostEntity list goes to the caller's callback, with subscription work on the io scheduler.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.heytap.nearx.tangramconfig.AreaHostService
import com.heytap.nearx.tangramconfig.observable.Disposable
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment

/**
 * @description 全球域名配置类
 */
class GlobalDomainControl(appId: Long, isTest: Boolean) :
    BaseControl(appId, "global-domain_1281", GlobalConfigHelper.region) {

    /**
     * For appId 123, test mode gives "BUSINESS_123_DOMAIN_TEST", otherwise "BUSINESS_123_DOMAIN".
     */
    private val domainKey = if (isTest) String.format("BUSINESS_%s_DOMAIN_TEST" , appId) else String.format("BUSINESS_%s_DOMAIN" , appId)
    private var disposable: Disposable? = null

    override fun getDefaultConfigs(): ArrayList<String> {
        TraceWeaver.i(43583)
        val list = ArrayList<String>()
        list.add(domainKey)
        TraceWeaver.o(43583)
        return list
    }

    /**
     * 订阅域名配置信息改变
     */
    fun subscribeControl(subscriber: (List<AreaHostEntity>) -> Unit) {
        TraceWeaver.i(43570)
        // observeHosts() is chained without safe calls, so when the chain completes a Disposable
        // is stored; stream errors are logged, not rethrown.
        this.disposable = getTangramConfigCtrl().create(AreaHostService::class.java, domainKey, 1).observeHosts()
            .subscribeOn(Scheduler.io())
            .subscribe(subscriber, {
            TrackEnvironment.getLogger().e("GlobalDomainControl", "subscribe error: ${it.message}")
        })
        TraceWeaver.o(43570)
    }

    companion object{
        init {
            TraceWeaver.i(43485)
            TraceWeaver.o(43485)
        }
    }
}
