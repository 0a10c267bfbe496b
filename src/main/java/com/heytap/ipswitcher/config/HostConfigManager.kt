/*
 * Answers IpSwitcher's strategy callbacks from a host-to-strategy map and from per-IP connection
 * scores. loadStrategies reads the stored hosts once and fills the map on the io scheduler.
 * getStrategy reads that map and falls back to "default". refreshHosts asks the config controller
 * for updates only after strategies exist; called earlier, it sets pendingSync so the first
 * non-empty load runs it. Scores are keyed by IP plus the current network type, so one IP scores
 * separately on each network.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.util.stringOrEmpty
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2 as Logger
import device.DeviceInfo
import java.util.concurrent.ConcurrentHashMap

internal class HostConfigManager(
        val heyCenter: HeyCenter,
        val cloudConfigCtrl: TangramConfigCtrl
) : IpSwitcher.StrategyCallback {

    private val logTag = "HostConfigManager"

    /**
     * Filled only by the loadStrategies callback; later loads overwrite entries per host and never
     * remove them.
     */
    private var hostStrategies = ConcurrentHashMap<String, String>()

    private val logger: Logger by lazy {
        TraceWeaver.i(17671)
        heyCenter.logger.also {
            TraceWeaver.o(17671)
        }
    }

    private val hostService: IpSwitcherConfig by lazy {
        TraceWeaver.i(17655)
        cloudConfigCtrl.create(IpSwitcherConfig::class.java).also {
            TraceWeaver.o(17655)
        }
    }

    /**
     * Set once under the lock so the database load is subscribed at most once per manager.
     */
    @Volatile
    private var configLoaded = false

    /**
     * Records a refresh requested before any strategies were loaded, for the load callback to
     * replay.
     */
    private var pendingSync = false

    // 用于得分计算的 Map
    private val ipScores = ConcurrentHashMap<Pair<String, String>, Float>()

    /**********************
     * Get and Refresh Hosts
     **********************/

    override fun getIpScore(ip: String): Int {
        TraceWeaver.i(17783)
        val key = buildScoreKey(ip)
        // A missing key scores 0. The float is truncated toward zero, so one failure (-0.3) still
        // reads as 0, while four failures (-1.2) read as -1.
        val score = if (ipScores.containsKey(key)) {
            ipScores[key] ?: 0f
        } else {
            0f
        }.toInt()
        TraceWeaver.o(17783)
        return score
    }

    override fun onConnectionFailed(ip: String) {
        TraceWeaver.i(17789)
        val key = buildScoreKey(ip)
        // The first failure stores -0.3; each later one adds -0.3 to the stored value.
        ipScores.merge(key, -0.3f) { old, delta -> old + delta }
        TraceWeaver.o(17789)
    }

    override fun getStrategy(host: String, forceRefresh: Boolean): String {
        TraceWeaver.i(17740)
        // A blank host gets "default" without triggering a refresh.
        if (host.isBlank()) return "default".also {
            TraceWeaver.o(17740)
        }
        // The lookup below reads the map as it is now; it does not wait for the update check to
        // finish.
        if (forceRefresh) {
            refreshHosts()
        }
        val strategy = hostStrategies[host] ?: "default"
        TraceWeaver.o(17740)
        return strategy
    }

    fun refreshHosts() : Boolean{
        TraceWeaver.i(17750)
        // An empty map means no strategies have been loaded yet, so the sync is deferred rather
        // than run.
        return if (hostStrategies.isEmpty()) {
            pendingSync = true
            TraceWeaver.o(17750)
            false
        } else {
            logger.debug(logTag, "sync local hosts ip strategy..")
            pendingSync = false
            cloudConfigCtrl.checkUpdate()
            TraceWeaver.o(17750)
            true
        }
    }

    fun loadStrategies() {
        TraceWeaver.i(17732)
        // The volatile read skips the lock once loading has started. The synchronized
        // check-and-set lets only one caller go on to subscribe.
        if (!configLoaded && (synchronized(this) {
                    if (!configLoaded) {
                        configLoaded = true
                        true
                    } else {
                        false
                    }
                })
        ) {
            logger.debug(logTag, "load ip strategy configs from db..")
            hostService.loadHosts()
                    .observeOn(Scheduler.io())
                    .subscribe {
                        TraceWeaver.i(17687)
                        // An empty result changes neither the map nor pendingSync, so a deferred
                        // refresh stays pending.
                        if (it.isNotEmpty()) {
                            it.forEach { data ->
                                hostStrategies[data.host] = data.strategy
                            }
                            logger.info(logTag, "list of strategy is $hostStrategies")
                            // Replays a refresh that was requested while the map was still empty.
                            if (pendingSync) {
                                refreshHosts()
                            }
                        }
                        TraceWeaver.o(17687)
                    }
        }
        TraceWeaver.o(17732)
    }

    /**********************
     * private Methods
     **********************/

    private fun buildScoreKey(ip: String): Pair<String, String> {
        TraceWeaver.i(17772)
        // Pairs the IP with the network type reported by the DeviceInfo component, so scores
        // follow network changes.
        return Pair(ip, heyCenter.getComponent(DeviceInfo::class.java)?.getNetworkType().stringOrEmpty()).also {
            TraceWeaver.o(17772)
        }
    }
}
