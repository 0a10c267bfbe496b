package com.platform.usercenter.common.util

/**
 * Hands the result of an asynchronous step back to the one waiting for it
 * (AcThreadPoolUtils.runInBlock).
 */
interface Submitter<R> {
    fun submit(element: R)
}
