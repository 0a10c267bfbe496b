/*
 * Watches connectivity broadcasts and decides whether a network change should trigger a config
 * update. The first broadcast is dropped. Later ones notify the state listener, record a changed
 * network type, and schedule checkRunnable on a shared Handler: after 1 ms when there is no local
 * config (productVersion 0), or after 10 s when networkChangeUpdateSwitch is on. When the runnable
 * fires, it proceeds only if the network type still equals the recorded one.
 * checkNetWorkChangeState then chooses whether to call checkUpdate(true).
 */
package com.heytap.nearx.tangramconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.NETWORK_UNKNOWN
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.dalreren.perftest.trace.TraceWeaver

class NetStateChangeReceiver(private val cloudConfigCtrl: TangramConfigCtrl, private val dirConfig: DirConfig) :
    BroadcastReceiver() {

    /**
     * Holds the type from the last broadcast that changed it, so repeated broadcasts for the same
     * network are ignored.
     */
    private var currNetworkType: String = NETWORK_UNKNOWN
    private var ignoreFirst = false;
    /**
     * Both scheduling branches share this handler, so removeCallbacks cancels whichever check is
     * pending, leaving at most one.
     */
    private val checkHandler by lazy { Handler() }

    init {
        TraceWeaver.i(33138)
        TraceWeaver.o(33138)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        TraceWeaver.setAppEndComponent(113, "com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver")
        TraceWeaver.i(33141)
        // 第一次启动时注册该广播,调用其会发一个初始狀態
        if (ignoreFirst == false) {
            ignoreFirst = true
            TraceWeaver.o(33141)
            return;
        }
        // Intents with any other action skip everything and only close the trace.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "监听到网络变化")
            val newNetWorkState = DeviceInfo.getNetworkType(context!!)
            // The listener hears every broadcast after the first, even when the type is unchanged.
            cloudConfigCtrl.configStateListener().onNetStateChanged(newNetWorkState)
            if (currNetworkType == newNetWorkState) {
                //do nothing
                TraceWeaver.o(33141)
                return
            }
            currNetworkType = newNetWorkState
            // With no local config, the 1 ms check runs whether or not networkChangeUpdateSwitch
            // is on.
            if (dirConfig.productVersion() == 0) {
                val handler = checkHandler
                handler.removeCallbacks(checkRunnable)
                handler.postDelayed(checkRunnable, 1L)
                TraceWeaver.o(33141)
                return
            }

            if (!cloudConfigCtrl.networkChangeUpdateSwitch)  {
                TraceWeaver.o(33141)
                return
            }
            // The shared Handler binds to the looper of the thread that first ran onReceive, normally
            // the main thread.
            val handler = checkHandler
            handler.removeCallbacks(checkRunnable)
            // 在10s后做一次判断
            handler.postDelayed(checkRunnable, 10000L)

        }
        TraceWeaver.o(33141)
    }

    /**
     * Example: a switch to WIFI at t=0 schedules a check for t=10s. A switch to MOBILE at t=3s
     * cancels it and schedules t=13s. At t=13s, if the device reports WIFI again, the type no
     * longer matches currNetworkType and no update runs.
     */
    private val checkRunnable = Runnable {
        TraceWeaver.i(33147)
        val context = cloudConfigCtrl.context!!
        val tempNetType = DeviceInfo.getNetworkType(context)

        if (currNetworkType == tempNetType) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "延时过后判断当前网络状态")
            checkNetWorkChangeState(tempNetType)
        }
        TraceWeaver.o(33147)
    }

    private fun checkNetWorkChangeState(tempNetType: String) {
        TraceWeaver.i(33145)
        // Without local config, an update is forced whatever netWorkChangeState or the network
        // type is.
        if (dirConfig.productVersion() == 0) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "本地没有配置,现在开始拉取... ...")
            cloudConfigCtrl.checkUpdate(true)
            TraceWeaver.o(33145)
            return
        }
        // A value of 0 updates on any network other than the literal "UNKNOWN". A value of 1
        // updates only when the type is the literal "WIFI". Any other value only logs.
        when (dirConfig.netWorkChangeState) {
            0 -> {
                if (tempNetType != "UNKNOWN") {
                    cloudConfigCtrl.logger.log(
                        "NetStateChangeReceiver",
                        "配置项设置全网络状态下载.....切换[$tempNetType]...开始更新"
                    )
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            1 -> {
                if (tempNetType == "WIFI") {
                    cloudConfigCtrl.logger.log(
                        "NetStateChangeReceiver",
                        "配置项设置仅WIFI状态下载.....切换[$tempNetType]...开始更新"
                    )
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            else -> {
                cloudConfigCtrl.logger.log("NetStateChangeReceiver", "当前网络更新类型：${dirConfig.netWorkChangeState}")
            }
        }
        TraceWeaver.o(33145)
    }

}
