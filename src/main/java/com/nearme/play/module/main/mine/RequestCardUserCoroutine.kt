/*
 * Resets the fragment's adapter, between matching trace enter and exit calls.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver

class RequestCardUserCoroutine(private val fragment: NewMineFragment) {
    fun invokeSuspend() {
        TraceWeaver.i(108569)
        fragment.resetAdapter()
        TraceWeaver.o(108569)
    }
}
