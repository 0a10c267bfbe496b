package com.heytap.ipswitcher.config

import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * The ip switcher's cloud config (HeyConfig's ipv6 config code): each host's ip strategy.
 */
interface IpSwitcherConfig {
    fun loadHosts(): Observable<List<HostEntity>>
}
