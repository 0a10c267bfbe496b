/*
 * Returns the given list object itself, with no copy and no reordering, so callers get addresses
 * in exactly the order they supplied.
 */
package net.elrara.sort

import com.dalreren.perftest.trace.TraceWeaver
import java.net.InetAddress

/**
 * 保持原地址排序的实现
 */
class PassthroughAddressSorter : AddressSorter {
    init {
        TraceWeaver.i(17934)
        TraceWeaver.o(17934)
    }

    override fun arrange(inetAddresses: List<InetAddress>): List<InetAddress> {
        TraceWeaver.i(17946)
        val ret = inetAddresses
        TraceWeaver.o(17946)
        return ret
    }
}
