/*
 * Two integer codes name the environments: zero for release, one for test.
 */
package com.platform.usercenter.common.constants

import androidx.annotation.Keep

import com.dalreren.perftest.trace.TraceWeaver

@Keep
object EnvConstants {
    const val ENV_RELEASE = 0
    const val ENV_TEST = 1

    init {
        TraceWeaver.i(23512)
        TraceWeaver.o(23512)
    }
}
