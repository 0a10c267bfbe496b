/*
 * Subscribes once to gslb config pushes and forwards each pushed list to the HTTP DNS component.
 * Entries are first filtered to those whose gslbValue parses as numbers, then merged so each url
 * appears once, then handed url by url to the gslbHandler. The volatile subscribed flag is the
 * only shared state and stops a second subscription.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.heytap.httpdns.HttpDnsCore
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import component.HttpDnsReporter
import java.util.concurrent.CopyOnWriteArrayList

internal class GslbLogic {


    @Volatile private var subscribed = false

    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl,
                           heyCenter: HeyCenter) {
        TraceWeaver.i(20089)
        // Double-checked locking: the volatile read skips the lock once subscribed, and the
        // recheck inside synchronized lets only the first caller subscribe, so later calls and
        // their heyCenter are ignored.
        if (subscribed) {
            TraceWeaver.o(20089)
            return
        }
        synchronized(this) {
            if (subscribed) {
                TraceWeaver.o(20089)
                return
            }
            subscribed = true
        }
        cloudConfigCtrl.create(BasePresenter::class.java)
            .gslbConfigs().subscribe {
                TraceWeaver.i(20069)
                pushToDns(it, heyCenter)
                TraceWeaver.o(20069)
            }
        TraceWeaver.o(20089)
    }

    internal fun pushToDns(list: List<GslbEntity>, heyCenter: HeyCenter) {
        TraceWeaver.i(20103)
        val filtered = filterValid(list)
        val merged = mergeByUrl(filtered)
        merged.forEach {

            // If no HttpDnsCore is registered, the entry is skipped.
            val httpDnsCore = heyCenter.getComponent(HttpDnsReporter::class.java) as HttpDnsCore?
            httpDnsCore?.gslbHandler?.handleGslbHeader(it.url, it.gslbValue)
        }
        TraceWeaver.o(20103)
    }

    internal fun filterValid(list: List<GslbEntity>): List<GslbEntity> {
        TraceWeaver.i(20127)
        val validList = mutableListOf<GslbEntity>()
        list.forEach {
            try {
                // For example "10,20;30" is kept, while "10,x" makes toLong throw, so that entity
                // is logged and dropped.
                val ipInfos = it.gslbValue.split(";")
                for (ipInfo in ipInfos) {
                    // every comma-separated field has to be numeric, otherwise the entry is dropped
                    val split1 = ipInfo.split(",")
                    for (part in split1) {
                        part.toLong()
                    }
                }
                validList.add(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        TraceWeaver.o(20127)
        return validList
    }

    internal fun mergeByUrl(list: List<GslbEntity>): List<GslbEntity> {
        TraceWeaver.i(20113)
        val merged = CopyOnWriteArrayList<GslbEntity>()
        list.forEach {
            when {
                merged.size == 0 -> merged.add(it)
                else -> {
                    // A repeated url is appended onto the kept entity with ";", so
                    // (a,"1"),(b,"2"),(a,"3") gives (a,"1;3"),(b,"2"); the kept entity is the
                    // caller's own object, so its value changes too.
                    var matched = false
                    merged.forEach { m: GslbEntity ->
                        if (it.url == m.url) {
                            m.gslbValue = m.gslbValue + ";" + it.gslbValue
                            matched = true
                        }
                    }
                    if (!matched) {
                        merged.add(it)
                    }
                }
            }
        }
        TraceWeaver.o(20113)
        return merged
    }
}
