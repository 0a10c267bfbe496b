package com.platform.usercenter.account.ams.apis

/**
 * Receives the result of one asynchronous account call.
 */
interface AcCallback<T> {

    fun call(t: T)
}
