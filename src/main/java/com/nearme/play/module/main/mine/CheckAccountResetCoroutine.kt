/*
 * Used when either login check is false; passes false to the fragment's setUserInfo.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver

class CheckAccountResetCoroutine(private val fragment: NewMineFragment) {
    fun invokeSuspend() {
        TraceWeaver.i(108498)
        fragment.setUserInfo(false)
        TraceWeaver.o(108498)
    }
}
