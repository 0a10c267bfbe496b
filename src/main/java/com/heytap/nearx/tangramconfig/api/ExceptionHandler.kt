package com.heytap.nearx.tangramconfig.api

/**
 * Hears the exceptions the cloud-config parts catch and cannot handle themselves.
 */
interface ExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
