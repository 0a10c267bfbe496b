/*
 * After a failed sign-in check, passes false to the fragment's setUserInfo.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver

class CheckAccountFailedCoroutine(private val fragment: NewMineFragment) {
    fun invokeSuspend() {
        TraceWeaver.i(108510)
        fragment.setUserInfo(false)
        TraceWeaver.o(108510)
    }
}
