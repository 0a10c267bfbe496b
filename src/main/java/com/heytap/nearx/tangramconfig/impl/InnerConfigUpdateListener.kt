/*
 * Forwards update events to every registered IConfigUpdateListener, handing each event to a
 * background executor so the caller is not blocked. Listeners sit in a copy-on-write list, so an
 * add during dispatch does not disturb a loop already running. Status, after-update and progress
 * events catch each listener's Throwable so the rest still run. Failure events go through
 * Scheduler.executeIO without that per-listener catch.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.CheckUpdateStatus
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.util.ThreadUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配置更新的代理监听者
 *
 * @param controller TangramConfigCtrl
 * @Description 代理监听者：TangramConfig
 */
internal class InnerConfigUpdateListener(controller: TangramConfigCtrl) : IConfigUpdateListener {

    private val controllerField = controller

    private val updateListeners = CopyOnWriteArrayList<IConfigUpdateListener>()

    val controller: TangramConfigCtrl
        get() = controllerField

    override fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {

        // The same listener, compared by equals, is registered only once.
        if (!updateListeners.contains(updateListener)) {
            updateListeners.add(updateListener)
        }

    }

    override fun onCheckUpdateStatus(status: CheckUpdateStatus) {
        // The Throwable is caught per listener, so one failing listener does not stop delivery to
        // the next.
        ThreadUtil.executeInThreadPool(Runnable {
            updateListeners.forEach { listener ->
                @Suppress("RemoveTryCatch")
                try {
                    listener.onCheckUpdateStatus(status)
                } catch (ignore: Throwable) {
                }
            }
        })
    }

    override fun onConfigUpdateAfter(state: ConfigVersionInfo) {
        ThreadUtil.executeInThreadPool(Runnable {
            updateListeners.forEach { listener ->
                @Suppress("RemoveTryCatch")
                try {
                    listener.onConfigUpdateAfter(state)
                } catch (ignore: Throwable) {
                }
            }
        })
    }

    override fun onConfigUpdateFailed(state: ConfigVersionInfo) {
        // Unlike the other callbacks, this one runs on Scheduler.executeIO, and no try/catch wraps
        // each listener call.
        Scheduler.executeIO{
            updateListeners.forEach { listener->
                listener.onConfigUpdateFailed(state)
            }
        }
    }

    override fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {
        // The same checkupdateInfo and configVersionInfo instances are passed to every listener,
        // on a pool thread rather than the caller's.
        ThreadUtil.executeInThreadPool(Runnable {
            updateListeners.forEach { listener ->
                @Suppress("RemoveTryCatch")
                try {
                    listener.onConfigUpdateProgress(checkupdateInfo, configVersionInfo)
                } catch (ignore: Throwable) {
                }
            }
        })
    }
}
