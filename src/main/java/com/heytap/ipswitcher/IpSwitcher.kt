/*
 * Declares the entry point for host-based IP strategy selection: create() returns an
 * IpSwitcherCenter, and StrategyCallback is the source queried for strategies, IP scores and
 * connection-failure reports.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface IpSwitcher {

  fun init(cloudConfigCtrl: TangramConfigCtrl, heyCenter: HeyCenter, productId: String)

  fun install(heyCenter: HeyCenter)

  companion object Factory {
    fun create(): IpSwitcher {
      return IpSwitcherCenter()
    }
  }

  interface StrategyCallback {
    fun getStrategy(host: String, forceRefresh: Boolean): String

    fun getIpScore(ip: String): Int

    fun onConnectionFailed(address: String)
  }
}
