/*
 * For each call, combines the listener from a wrapped factory with HeyCenter's HttpStatHelper
 * component and trace setting store in one CompositeEventListener. Both extras are null when there
 * is no HeyCenter. wrap unwraps an existing StatEventListenerFactory first, so repeated wrapping
 * keeps a single layer around the original factory, bound to the newest HeyCenter.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.Call
import okhttp3.EventListener

/**
 * event listener factory whose listeners include the essential trace listener and the api stat listener
 */
class StatEventListenerFactory private constructor(
    private val delegate: EventListener.Factory,
    private val heyCenter: HeyCenter?
) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        TraceWeaver.i(17498)
        return CompositeEventListener(
            delegate.create(call),
            heyCenter?.getComponent(HttpStatHelper::class.java),
            heyCenter?.traceSettingStore
        ).apply {
            TraceWeaver.o(17498)
        }
    }

    /**
     * Exposes the wrapped factory so that wrap can rewrap without nesting.
     */
    fun getDelegate(): EventListener.Factory {
        TraceWeaver.i(17486)
        return delegate.apply {
            TraceWeaver.o(17486)
        }
    }

    companion object {
        @JvmStatic
        fun wrap(factory: EventListener.Factory, heyCenter: HeyCenter?): EventListener.Factory {
            TraceWeaver.i(17461)
            return when (factory) {
                is StatEventListenerFactory ->
                    StatEventListenerFactory(factory.getDelegate(), heyCenter)
                else ->
                    StatEventListenerFactory(factory, heyCenter)
            }.apply {
                TraceWeaver.o(17461)
            }
        }
    }
}
