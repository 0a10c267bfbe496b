/*
 * Reorders addresses so non-loopback IPv4 ones come first, returning a new list. Kotlin's
 * sortedWith is stable, so addresses inside each of the two groups keep their input order.
 */
package net.elrara.sort

import com.dalreren.perftest.trace.TraceWeaver
import java.net.Inet4Address
import java.net.InetAddress

/**
 * 把InetAddress按非loopback的IPv4优先排在前面
 */
class Ipv4FirstSorter : AddressSorter {
    init {
        TraceWeaver.i(17957)
        TraceWeaver.o(17957)
    }

    private fun compareIpv4First(address: InetAddress, other: InetAddress): Int {
        TraceWeaver.i(17973)
        val addressIsNonLoopbackIpv4 = address is Inet4Address && !address.isLoopbackAddress
        val otherIsNonLoopbackIpv4 = other is Inet4Address && !other.isLoopbackAddress
        val ret: Int =
            if (addressIsNonLoopbackIpv4 == otherIsNonLoopbackIpv4) 0
            else if (otherIsNonLoopbackIpv4 && !addressIsNonLoopbackIpv4) 1 else -1
        TraceWeaver.o(17973)
        return ret
    }

    override fun arrange(inetAddresses: List<InetAddress>): List<InetAddress> {
        TraceWeaver.i(17969)
        val ret = inetAddresses.sortedWith(Comparator { address, other ->
            compareIpv4First(
                address,
                other
            )
        })
        TraceWeaver.o(17969)
        return ret
    }

}
