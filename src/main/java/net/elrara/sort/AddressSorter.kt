package net.elrara.sort

import java.net.InetAddress

/**
 * Orders or filters the addresses resolved for a host before a connection tries them.
 */
interface AddressSorter {
    fun arrange(inetAddresses: List<InetAddress>): List<InetAddress>
}
