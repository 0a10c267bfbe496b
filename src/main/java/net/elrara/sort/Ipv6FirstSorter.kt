/*
 * Reorders addresses so non-loopback IPv6 ones come first and returns a new list; because
 * sortedWith is stable, both groups keep their relative input order.
 */
package net.elrara.sort

import com.dalreren.perftest.trace.TraceWeaver
import java.net.Inet6Address
import java.net.InetAddress

class Ipv6FirstSorter : AddressSorter {
    init {
        TraceWeaver.i(18007)
        TraceWeaver.o(18007)
    }

    private fun compareIpv6First(address: InetAddress, other: InetAddress): Int {
        TraceWeaver.i(18018)
        val addressIsNonLoopbackIpv6 = address is Inet6Address && !address.isLoopbackAddress
        val otherIsNonLoopbackIpv6 = other is Inet6Address && !other.isLoopbackAddress
        val ret: Int =
            if (addressIsNonLoopbackIpv6 == otherIsNonLoopbackIpv6) 0
            else if (otherIsNonLoopbackIpv6 && !addressIsNonLoopbackIpv6) 1 else -1
        TraceWeaver.o(18018)
        return ret
    }

    override fun arrange(inetAddresses: List<InetAddress>): List<InetAddress> {
        TraceWeaver.i(18014)
        val ret = inetAddresses.sortedWith(Comparator { address, other ->
            compareIpv6First(
                address,
                other
            )
        })
        TraceWeaver.o(18014)
        return ret
    }

}
