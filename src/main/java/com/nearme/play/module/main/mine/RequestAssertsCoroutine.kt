/*
 * Calls the fragment's tryShowPending, observeViewModel and initAmberMember, in that order,
 * between matching trace calls.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver

class RequestAssertsCoroutine(private val fragment: NewMineFragment) {
    fun invokeSuspend() {
        TraceWeaver.i(108531)
        fragment.tryShowPending()
        fragment.observeViewModel()
        fragment.initAmberMember()
        TraceWeaver.o(108531)
    }
}
