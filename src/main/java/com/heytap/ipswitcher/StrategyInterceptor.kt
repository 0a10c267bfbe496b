/*
 * Post-processes DNS results per host. intercept lets the chain resolve the request first, then
 * looks up the host's strategy through IpSwitcherCenter. It reorders the IP list by weight using
 * per-IP scores and keeps only the entries whose addresses survive the AddressSorter built from
 * that strategy. The response is rebuilt with code 100, or missCode when the strategy is empty or
 * no entry remains, together with the sorter and the filtered list.
 */
package com.heytap.ipswitcher

import net.elrara.sort.AddressSorter
import com.heytap.common.util.shuffleByWeight
import o4.Logger2
import okhttp3.httpdns.IpInfo
import app.httpdns.request.DnsResponse
import app.dns.Interceptor
import java.util.concurrent.CopyOnWriteArrayList

internal class StrategyInterceptor(
  val ipSwitcherCenter: IpSwitcherCenter,
  private val logger: Logger2?
) : Interceptor {

  private val TAG = "StrategyInterceptor"

  // result code used when the strategy is unknown or no address is left
  private val missCode = 120

  /**
   * Builds a new IpInfo so the filtered addresses can be attached without modifying the entry held
   * by the original response; the caller sets inetAddressList and inetAddress afterwards.
   */
  private fun copyIpInfo(ipInfo: IpInfo): IpInfo {
    return IpInfo(
      ipInfo.host,
      ipInfo.dnsType,
      ipInfo.ttl,
      ipInfo.carrier,
      ipInfo.ip,
      ipInfo.port,
      ipInfo.weight,
      ipInfo.dnUnitSet,
      ipInfo.failCount,
      ipInfo.failTime,
      ipInfo.failMsg,
      ipInfo.expire
    )
  }

  private fun filterByStrategy(addresses: List<IpInfo>, ipStrategy: AddressSorter): List<IpInfo> {
    val newList = ArrayList<IpInfo>()
    addresses.forEach {
      val addresses = it.inetAddressList
      // Entries with a null inetAddressList are skipped entirely.
      addresses?.let { list ->
        val filter = ipStrategy.arrange(list)
        // An entry whose arranged list is null or empty is dropped rather than kept with no
        // address.
        if (filter == null || filter.isEmpty()) return@forEach
        val newAddress = copyIpInfo(it)
        newAddress.inetAddressList = CopyOnWriteArrayList(filter)
        // The first arranged address becomes the entry's primary address.
        newAddress.inetAddress = filter.firstOrNull()
        newList.add(newAddress)
      }
    }

    return newList
  }

  override fun intercept(chain: Interceptor.Chain2): DnsResponse {
    val request = chain.request()
    val response = chain.proceed(request)

    // The strategy is looked up only after proceed, so it shapes the returned list, not the
    // request sent down the chain.
    val strategy = ipSwitcherCenter.getStrategy(request.dnsIndex.host)
    var code = 100
    if (strategy.isEmpty()) {
      code = missCode
      ipSwitcherCenter.statHandler?.logEvent(
        "strategy_unknown",
        "host" to request.dnsIndex.host, "strategy" to strategy
      )
    }
    val ipStrategy = AddressSorter.create(strategy)
    logger?.log(
      TAG,
      "the strategy of host ${request.dnsIndex.host} is $strategy ${if (code == missCode) ",strategy miss match" else " "}"
    )

    val addresses = response.ipList
    if (addresses == null || addresses.isEmpty()) {
      code = missCode
      logger?.log(TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
    } else {
      logger?.log(TAG, "before random weight: $addresses")
      // Scores come from the center, which returns 0 for empty IPs or before init.
      addresses.shuffleByWeight { ip ->
        ipSwitcherCenter.getIpScore(ip)
      }
      logger?.log(TAG, "after random weight: $addresses")
    }
    val filteredList = filterByStrategy(addresses, ipStrategy).toMutableList()

    // Overrides the code even when a strategy was found; for example, 3 entries all rejected by
    // the sorter still end in missCode.
    if (filteredList.isEmpty()) {
      code = missCode
      logger?.log(TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
      ipSwitcherCenter.statHandler?.logEvent(
        "strategy_missed",
        "host" to request.dnsIndex.host, "strategy" to strategy
      )
    }

    return response.newBuilder()
      .code(code)
      .addressSorter(ipStrategy)
      .ipList(filteredList).build()
  }
}
