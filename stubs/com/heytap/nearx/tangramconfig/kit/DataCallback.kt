package com.heytap.nearx.tangramconfig.kit

/*
 * Stands in for the cloud-config kit SDK's result callback (the kit SDK is not in any registry).
 */
interface DataCallback<T> {
    fun callback(result: T?)

    fun onFailed(e: Throwable, result: T?)
}
