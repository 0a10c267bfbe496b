/*
 * Copies only non-loopback IPv4 addresses into a new list in their input order, so IPv6 and
 * loopback entries are dropped and an input with none yields an empty list.
 */
package net.elrara.sort

import com.dalreren.perftest.trace.TraceWeaver
import java.net.Inet4Address
import java.net.InetAddress

class Ipv4Filter : AddressSorter {
    init {
        TraceWeaver.i(17986)
        TraceWeaver.o(17986)
    }

    override fun arrange(inetAddresses: List<InetAddress>): List<InetAddress> {
        TraceWeaver.i(17991)
        val ret = arrayListOf<InetAddress>()

        inetAddresses.forEach {
            if (it is Inet4Address && !it.isLoopbackAddress) ret.add(it)
        }
        TraceWeaver.o(17991)
        return ret
    }

}
