/*
 * Decides whether a command code is the single global command, which GslbMachine uses to pick the
 * version counter it checks.
 */
package com.heytap.httpdns.command

import com.dalreren.perftest.trace.TraceWeaver

internal object CommandRules {
    init {
        TraceWeaver.i(21053)
        TraceWeaver.o(21053)
    }

    private const val CMD_RESET_DN_LIST: Int = 5

    fun isResetDnList(cmd: Int): Boolean {
        TraceWeaver.i(21050)
        val isNeedResetDn = cmd == CMD_RESET_DN_LIST
        TraceWeaver.o(21050)
        return isNeedResetDn
    }
}
