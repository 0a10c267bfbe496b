package com.heytap.nearx.tangramconfig.util

import logging.Logger2

/**
 * Stands in for the cloud-config SDK's log helper (its util package is not in any registry): writes
 * through the app's Logger2.
 */
object LogUtils {

    fun d(tag: String, msg: String) = Logger2.debug(tag, msg)

    fun i(tag: String, msg: String) = Logger2.info(tag, msg)

    fun w(tag: String, msg: String, throwable: Throwable? = null) = Logger2.warnThrowable(tag, msg, throwable)
}
