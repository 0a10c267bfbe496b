package net.elrara.sort

import java.net.InetAddress

/**
 * Orders or filters the addresses resolved for a host before a connection tries them.
 */
interface AddressSorter {
    fun arrange(inetAddresses: List<InetAddress>): List<InetAddress>

    companion object {
        /**
         * The sorter for a host's ip strategy (the ip switcher's cloud config, per host): the
         * sorters' names, e.g. "ipv4_first", "ipv6_only"; "default" and any other keep the order.
         */
        fun create(strategy: String): AddressSorter = when (strategy.lowercase()) {
            "ipv4_first" -> Ipv4FirstSorter()
            "ipv6_first" -> Ipv6FirstSorter()
            "ipv4_only" -> Ipv4Filter()
            "ipv6_only" -> Ipv6Filter()
            else -> PassthroughAddressSorter()
        }
    }
}
