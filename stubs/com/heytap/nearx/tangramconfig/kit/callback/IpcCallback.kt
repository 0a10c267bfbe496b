package com.heytap.nearx.tangramconfig.kit.callback

/*
 * Stands in for the cloud-config kit SDK's IPC callback (the kit SDK is not in any registry).
 */
interface IpcCallback<T> {
    fun callback(result: T?)

    fun onFailed(e: Exception)
}
