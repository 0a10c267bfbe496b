/*
 * Supplies the stored server host list from the manager's database helper, and returns an empty
 * list when the query yields null.
 */
package com.heytap.httpdns.serverHost

import com.dalreren.perftest.trace.TraceWeaver

internal class ServerHostListProvider(private val manager: ServerHostManager) : Function0<List<ServerHostInfo>> {
    override fun invoke(): List<ServerHostInfo> {
        TraceWeaver.i(25090)
        val it = manager.databaseHelper.queryServerHostList() ?: emptyList()
        TraceWeaver.o(25090)
        return it
    }
}
