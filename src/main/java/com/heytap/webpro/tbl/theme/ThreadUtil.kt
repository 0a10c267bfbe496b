/*
 * Runs work on the main thread through one shared Handler bound to the main Looper.
 */
package com.heytap.webpro.tbl.theme

import android.os.Handler
import android.os.Looper
import com.dalreren.perftest.trace.TraceWeaver

object ThreadUtil {
    private val uiHandler: Handler

    init {
        TraceWeaver.i(45512)
        uiHandler = Handler(Looper.getMainLooper())
        TraceWeaver.o(45512)
    }

    /**
     * Even with delay 0 the work is queued rather than run inline, including when called on the
     * main thread.
     */
    fun postToUIThread(delay: Long = 0, work: () -> Unit) {
        TraceWeaver.i(45502)
        uiHandler.postDelayed({ work.invoke() }, delay)
        TraceWeaver.o(45502)
    }
}
