/*
 * Declares five level checks, verbose through error. Each takes a tag, a format string, an
 * optional throwable and format arguments, and answers whether that level is on; DisabledLogger
 * answers false to all of them.
 */
package com.oplus.nearx.track.internal.utils

/**
 * Per-level checks of a log printer.
 */
internal interface LogPrinter {

    fun isVerboseEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean
    fun isDebugEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean
    fun isInfoEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean
    fun isWarnEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean
    fun isErrorEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean

}
