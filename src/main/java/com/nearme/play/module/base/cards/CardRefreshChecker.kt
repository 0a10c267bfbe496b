/*
 * Calls the registered RefreshCallback once a start time is at least the given number of seconds
 * in the past; with no callback set, the check does nothing.
 */
package com.nearme.play.module.base.cards

import com.dalreren.perftest.trace.TraceWeaver

public class CardRefreshChecker {

    private var callback: RefreshCallback? = null

    init {
        TraceWeaver.i(104845)
        TraceWeaver.o(104845)
    }

    fun checkElapsed(startTime: Long?, seconds: Long?) {
        TraceWeaver.i(104848)
        val currentTime = System.currentTimeMillis()
        // Both arguments must be non-null or !! throws; e.g. start 10000 ms, seconds 5, now 15000
        // gives 5000 ≥ 5000 and fires.
        val elapsed = currentTime - startTime!!

        if (elapsed >= seconds!! * 1000) {
            callback?.onTimeout()
        }
        TraceWeaver.o(104848)
    }

    fun setCallback(callback: RefreshCallback) {
        TraceWeaver.i(104851)
        this.callback = callback
        TraceWeaver.o(104851)
    }

    interface RefreshCallback {
        fun onTimeout()
    }
}
