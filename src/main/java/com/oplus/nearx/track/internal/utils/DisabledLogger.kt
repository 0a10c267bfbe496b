/*
 * A logger that turns every level off. Each of the five LogPrinter checks returns the private
 * enabled flag, which starts false and is never written in the class, so all of them return false.
 * The constructor is private, so the one shared object comes only from the companion's instance
 * property.
 */
package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver

/**
 * A [LogPrinter] whose level checks always report false.
 */
internal class DisabledLogger private constructor() : LogPrinter {

    override fun isVerboseEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean {
        TraceWeaver.i(52121)
        val result = enabled
        TraceWeaver.o(52121)
        return result
    }

    override fun isDebugEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean {
        TraceWeaver.i(52124)
        val result = enabled
        TraceWeaver.o(52124)
        return result
    }

    override fun isInfoEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean {
        TraceWeaver.i(52130)
        val result = enabled
        TraceWeaver.o(52130)
        return result
    }

    override fun isWarnEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean {
        TraceWeaver.i(52114)
        val result = enabled
        TraceWeaver.o(52114)
        return result
    }

    override fun isErrorEnabled(tag: String, format: String, throwable: Throwable?, vararg param: Any?): Boolean {
        TraceWeaver.i(52117)
        val result = enabled
        TraceWeaver.o(52117)
        return result
    }

    /**
     * INSTANCE is built once, when the companion is first initialized; the instance getter only
     * hands back that same object on every call.
     */
    companion object {

        /**
         * Obtain a singleton instance of {@link DisabledLogger}.
         */
        val instance: DisabledLogger
            get() {
                TraceWeaver.i(52090)
                val impl = INSTANCE
                TraceWeaver.o(52090)
                return impl
            }

        private val INSTANCE = DisabledLogger()
    }

    /**
     * All five checks read this flag and nothing in the class writes it, so the checks always
     * answer false.
     */
    private var enabled = false
}
