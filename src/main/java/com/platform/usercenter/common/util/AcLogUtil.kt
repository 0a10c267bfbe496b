/*
 * Sends tagged log messages to an injected IAcLogImpl or, when none is set, to android.util.Log.
 * Most levels are gated: they write only when AccountUrlProvider reports debug, the runtime switch
 * is on, or either persist.sys.assert system property reads true. s is gated by
 * AccountUrlProvider.isDebug alone, and i_ignore always writes. Tags take the form
 * AC_SDK_<module>_<tag>, so init and setLogImpl must run before logging for their values to apply.
 */
package com.platform.usercenter.common.util

import android.util.Log

import androidx.annotation.Keep

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.ac.env.AccountUrlProvider

@Keep
object AcLogUtil {
    private const val PREFIX = "AC_SDK"
    private const val PERSIST_SYS_ASSERT_PANIC = "persist.sys.assert.panic"
    private const val PERSIST_SYS_ASSERT_ENABLE = "persist.sys.assert.enable"

    /**
     * While null, every output path falls back to android.util.Log.
     */
    private var logImpl: IAcLogImpl? = null
    /**
     * Middle part of every tag; stays AMS until init replaces it.
     */
    private var module: String = "AMS"
    private var debugSwitch: Boolean = false

    init {
        TraceWeaver.i(23725)
        TraceWeaver.o(23725)
    }

    @JvmStatic
    fun init(module: String) {
        TraceWeaver.i(23732)
        // Only changes tags built afterwards; earlier log lines keep the old module.
        this.module = module
        TraceWeaver.o(23732)
    }

    @JvmStatic
    fun setLogImpl(logImpl: IAcLogImpl) {
        TraceWeaver.i(23739)
        this.logImpl = logImpl
        TraceWeaver.o(23739)
    }

    @JvmStatic
    fun switchDebug(debugSwitch: Boolean) {
        TraceWeaver.i(23749)
        this.debugSwitch = debugSwitch
        TraceWeaver.o(23749)
    }

    @JvmStatic
    fun getDebugSwitch(): Boolean {
        TraceWeaver.i(23754)
        // The || chain short-circuits, so system properties are read only when neither the
        // provider debug flag nor the runtime switch is set.
        val result = AccountUrlProvider.isDebug() || debugSwitch || isOpenSysLog()
        TraceWeaver.o(23754)
        return result
    }

    private fun isOpenSysLog() : Boolean {
        TraceWeaver.i(23745)
        val sysAssertPanic = AcSystemPropertyUtils.get(PERSIST_SYS_ASSERT_PANIC, "false")
        val sysAssertEnable = AcSystemPropertyUtils.get(PERSIST_SYS_ASSERT_ENABLE, "false")
        // The match ignores case, so TRUE also enables logging; any other value, including the
        // false default passed above, does not.
        val res = ("true".equals(sysAssertPanic, ignoreCase = true)) || ("true".equals(sysAssertEnable, ignoreCase = true))
        TraceWeaver.o(23745)
        return res
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        TraceWeaver.i(23763)
        // The gate is checked again on each call, so switchDebug takes effect at once.
        if (getDebugSwitch()) {
            val newTag = getTag(tag)
            if (logImpl != null) {
                logImpl!!.d(newTag, msg)
            } else {
                Log.d(newTag, msg)
            }
        }
        TraceWeaver.o(23763)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        TraceWeaver.i(23770)
        if (getDebugSwitch()) {
            val newTag = getTag(tag)
            if (logImpl != null) {
                logImpl!!.i(newTag, msg)
            } else {
                Log.i(newTag, msg)
            }
        }
        TraceWeaver.o(23770)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        TraceWeaver.i(23777)
        if (getDebugSwitch()) {
            val newTag = getTag(tag)
            if (logImpl != null) {
                logImpl!!.w(newTag, msg)
            } else {
                Log.w(newTag, msg)
            }
        }
        TraceWeaver.o(23777)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        TraceWeaver.i(23785)
        if (getDebugSwitch()) {
            val newTag = getTag(tag)
            if (logImpl != null) {
                logImpl!!.e(newTag, msg)
            } else {
                Log.e(newTag, msg)
            }
        }
        TraceWeaver.o(23785)
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable) {
        TraceWeaver.i(23788)
        if (getDebugSwitch()) {
            val newTag = getTag(tag)
            // The stack trace is appended after a newline, so both outputs receive a single
            // string.
            val message = msg + "\n" + Log.getStackTraceString(throwable)
            if (logImpl != null) {
                logImpl!!.e(newTag, message)
            } else {
                Log.e(newTag, message)
            }
        }
        TraceWeaver.o(23788)
    }

    @JvmStatic
    fun s(tag: String, msg: String) {
        TraceWeaver.i(23800)
        // Ignores debugSwitch and the system properties, so only the provider's debug flag enables
        // it.
        if (AccountUrlProvider.isDebug()) {
            val newTag = getTag(tag)
            if (logImpl != null) {
                logImpl!!.i(newTag, msg)
            } else {
                Log.i(newTag, msg)
            }
        }
        TraceWeaver.o(23800)
    }

    @JvmStatic
    fun i_ignore(tag: String, msg: String) {
        TraceWeaver.i(23809)
        // No gate here: this writes whatever the debug settings are.
        val newTag = getTag(tag)
        if (logImpl != null) {
            logImpl!!.i(newTag, msg)
        } else {
            Log.i(newTag, msg)
        }
        TraceWeaver.o(23809)
    }

    private fun getTag(tag: String): String {
        TraceWeaver.i(23760)
        // For example, module AMS and tag Login give AC_SDK_AMS_Login.
        val result = "${PREFIX}_${module}_$tag"
        TraceWeaver.o(23760)
        return result
    }
}
