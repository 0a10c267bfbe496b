/*
 * Holds the registered cloud keys and the counter of stat-tracked loads still pending. loadAll
 * counts every key with uploadStat before starting any load, so a load that finishes early cannot
 * bring the counter to zero while others are still queued. The loader decrements the counter as
 * each of those loads finishes.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

import java.util.concurrent.atomic.AtomicInteger

import logging.Logger2

object CloudKeyManager {

    private val cloudKeys : ArrayList<CloudKey> = ArrayList<CloudKey>()

    private var pendingCount: AtomicInteger = AtomicInteger(0)

    init {
        // The only registered key; uploadStat is false, so it never touches the pending counter.
        cloudKeys.add(CloudKey("CacheExposeSwitch", 1, false, false))
    }

    fun loadAll(loader: CloudKeyLoader?){
        loader?.let {

            cloudKeys.forEach {
                if(it.uploadStat){
                    pendingCount.getAndIncrement()
                }
            }

            cloudKeys.forEach {
                loader.load(it, LoggingCallback())
            }
        }
    }

    class LoggingCallback : CloudConfigCallback{
        override fun onSuccess(key: String, value: Any?) {
            Logger2.debug("CloudConfig", "CloudKeyManager onPreLoadCloudConfig() onSuccess() $key : $value")
        }

        override fun onError(err: String) {
            Logger2.error("CloudConfig", err)
        }

    }

    fun getPendingCount(): AtomicInteger {
        return pendingCount
    }

}
