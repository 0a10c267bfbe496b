/*
 * Startup task that sets up the mini-program launcher and, when the common store reports tracing,
 * subscribes to the CountSource observable on the RxJava io scheduler. A successful emission logs
 * and resets the TimedRefreshManager timer; an error is only logged. The CountSource instance is
 * fetched before the launcher setup but used only inside the tracing branch.
 */
package com.nearme.play.app.task

import launcher.MiniProgramLauncher
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.feature.timedrefresh.TimedRefreshManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import startup.InitTask
import logging.Logger2
import io.reactivex.schedulers.Schedulers
import app.data.CountSource
import app.instance.ServiceHolder

internal class TaskPermissionPassInitAppConfig : InitTask("ASYNC_PERMISSION_PASS_INIT_APP_CONFIG", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102693)
        val countSource = ServiceHolder.getInstance(CountSource::class.java)
        initAppSettings()
        if (AppBusinessProxy.getCommonStore().isTracing()) {
            // execute returns right after subscribe and does not wait for the callbacks. The outer
            // trace pair therefore closes before they run, and each lambda opens its own pair.
            countSource.run {
                // subscribeOn moves the subscription onto the io scheduler. With no observeOn,
                // both callbacks run on whatever thread emits.
                this.getCountObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                {
                                    TraceWeaver.i(102711)
                                    Logger2.info("APP_PLAY", "TaskPermissionPassInitAppConfig load success")

                                    // Runs on every success emission, so each emitted count
                                    // restarts the refresh timer.
                                    TimedRefreshManager.resetTimer()
                                    TraceWeaver.o(102711)
                                },
                                { error: Throwable ->
                                    TraceWeaver.i(102720)
                                    Logger2.error("APP_PLAY", "TaskPermissionPassInitAppConfig load loadConfig failed, err=$error")
                                    TraceWeaver.o(102720)
                                })
            }
        }
        TraceWeaver.o(102693)
    }

    init {
        TraceWeaver.i(102690)
        TraceWeaver.o(102690)
    }

    private fun initAppSettings() {
        TraceWeaver.i(102700)
        MiniProgramLauncher.run {
            init(BaseApp.getSharedBaseApp())
            // Auto-start is turned off right after init, on the same launcher object.
            setAutoStart(false)
        }
        TraceWeaver.o(102700)
    }
}
