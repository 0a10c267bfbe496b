/*
 * Maps product ids to weakly held HubbleConfigLogic instances, so callers with the same id share
 * one instance while it stays reachable elsewhere. Once it is collected, getLogic builds a fresh
 * one, and that instance reloads its entity from preferences.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object HubbleLogicCache {

    private val cache: ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>> by lazy {
        TraceWeaver.i(21719)
        val re = ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>>()
        TraceWeaver.o(21719)
        re
    }

    /**
     * An empty or whitespace-only id throws. A cleared weak reference is treated like a missing
     * entry and replaced.
     */
    fun getLogic(productId: String): HubbleConfigLogic {
        TraceWeaver.i(21746)
        if (productId.isBlank()) {
            val e = IllegalArgumentException("productId can not be blank!")
            TraceWeaver.o(21746)
            throw e
        } else {
            var logic = cache[productId]?.get()
            if (logic == null) {
                logic = HubbleConfigLogic()
                cache[productId] = WeakReference(logic)
            }
            TraceWeaver.o(21746)
            return logic
        }
    }
}
