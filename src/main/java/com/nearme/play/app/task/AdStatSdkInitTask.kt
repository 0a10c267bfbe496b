/*
 * Startup task registered under ASYNC_INIT_AD_STAT_SDK that hands the shared application instance
 * to AdMonitorReporter.initMonitor, inside a TraceWeaver pair with matching ids.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import ad.AdMonitorReporter

class AdStatSdkInitTask : InitTask("ASYNC_INIT_AD_STAT_SDK", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102619)
        AdMonitorReporter.initMonitor(BaseApp.getSharedBaseApp())
        TraceWeaver.o(102619)
    }

    init {
        TraceWeaver.i(102617)
        TraceWeaver.o(102617)
    }
}
