/*
 * Loads card and user data for the given login state, then asset data, in that order; it must run
 * inside a coroutine.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.viewmodel.LoginState

class InitPresenterLoadCoroutine(private val fragment: NewMineFragment, private val loginState: LoginState) {
    suspend fun invokeSuspend() {
        TraceWeaver.i(108326)
        fragment.startCardAndUserData(loginState)
        fragment.startAssertsData()
        TraceWeaver.o(108326)
    }
}
