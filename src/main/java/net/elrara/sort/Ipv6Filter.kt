/*
 * Copies only non-loopback IPv6 addresses into a new list in their input order, so IPv4 and
 * loopback entries are dropped and an input with none yields an empty list.
 */
package net.elrara.sort

import com.dalreren.perftest.trace.TraceWeaver
import java.net.Inet6Address
import java.net.InetAddress

class Ipv6Filter : AddressSorter {
    init {
        TraceWeaver.i(18032)
        TraceWeaver.o(18032)
    }

    override fun arrange(inetAddresses: List<InetAddress>): List<InetAddress> {
        TraceWeaver.i(18041)
        val ret = arrayListOf<InetAddress>()

        inetAddresses.forEach {
            if (it is Inet6Address && !it.isLoopbackAddress) ret.add(it)
        }
        TraceWeaver.o(18041)
        return ret
    }

}
