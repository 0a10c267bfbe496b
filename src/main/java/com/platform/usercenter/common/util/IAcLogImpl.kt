package com.platform.usercenter.common.util

/**
 * A log output the host hands to AcLogUtil (setLogImpl) in place of android.util.Log.
 */
interface IAcLogImpl {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
