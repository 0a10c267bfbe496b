/*
 * Connects a strategy source to the HTTP stack. init registers this object as an event listener,
 * loads strategies through a per-product HostConfigManager and keeps it as the callback. install
 * adds a StrategyInterceptor that calls getStrategy and getIpScore. Until init has set the
 * callback, both lookups fall back to defaults: the "default" strategy and a score of 0.
 * Connection failures that arrive as events are forwarded to the callback and logged.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import dispatch.EventContext as Call
import r4.EventListener
import java.net.InetSocketAddress

internal class IpSwitcherCenter : IpSwitcher, EventListener {

  @Volatile
  var statHandler: StatHandler? = null
    private set

  /**
   * Null before init, so every use goes through a safe call.
   */
  @Volatile
  private var callback: IpSwitcher.StrategyCallback? = null

  override fun install(heytapCenter: HeyCenter) {
    heytapCenter.addInterceptor(StrategyInterceptor(this, heytapCenter.logger))
  }

  override fun onEvent(event: Event, call: Call, vararg obj: Any?) {
    when (event) {
      Event.CONNECTION_FAILED -> {
        // Only a CONNECTION_FAILED event whose first argument is an InetSocketAddress is handled;
        // any other shape is ignored.
        if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
          val address = obj[0] as InetSocketAddress
          // An unresolved address gives an empty IP string, which is still passed on and logged.
          val ip = address.address?.hostAddress ?: ""
          callback?.onConnectionFailed(ip)
          statHandler?.logEvent(
            "10002",
            "host" to address.address?.hostName.orEmpty(), "address" to ip
          )
        }
      }
      else -> {
        //all event not process here
      }
    }
  }

  override fun init(cloudConfigCtrl: TangramConfigCtrl, heytapCenter: HeyCenter, productId: String) {
    heytapCenter.addEventListener(this)
    val hostConfigManager: HostConfigManager =
      HostConfigCache.getManager(productId, heytapCenter, cloudConfigCtrl)
    hostConfigManager.loadStrategies()
    // The callback is set only after loadStrategies returns, so lookups before that point use the
    // defaults.
    callback = hostConfigManager
    val statisticCallback =
      heytapCenter.getComponent(StatisticCallback::class.java)
    statHandler = StatHandler(
      heytapCenter.context, HttpStatHelper.DEFAULT_APP_CODE,
      statisticCallback, heytapCenter.logger
    )
  }

  /**
   * get strategy by host name
   */
  fun getStrategy(hostName: String): String {
    return callback?.getStrategy(hostName, false) ?: "default"
  }

  fun getIpScore(address: String): Int {
    // An empty address scores 0 without consulting the callback.
    if (address.isEmpty()) return 0
    return callback?.getIpScore(address) ?: 0
  }
}
