package o4

import android.util.Log
import com.heytap.common.LogLevel

/**
 * Stands in for the http SDK's logger (shrunk name o4.Logger2; the SDK's files also import it as
 * logging.Logger2 and logging.Logger, which in this build are the app's own log, so those imports
 * point here): an instance made with the lowest level it prints. A message at or above that level
 * goes to the hook, if one is set, and to the system log unless the hook says it printed it.
 */
class Logger2 @JvmOverloads constructor(private val level: LogLevel = LogLevel.LEVEL_WARNING) {

    /** Takes the logger's messages; returns true when it has printed the message itself. */
    interface Hook {
        fun verbose(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean
        fun debug(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean
        fun info(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean
        fun warn(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean
        fun error(tag: String, msg: String, tr: Throwable?, vararg args: Any?): Boolean
    }

    @Volatile
    private var hook: Hook? = null

    fun setLogHook(hook: Hook?) {
        this.hook = hook
    }

    @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) = print(LogLevel.LEVEL_DEBUG, tag, msg, tr)

    @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) = print(LogLevel.LEVEL_INFO, tag, msg, tr)

    @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) = print(LogLevel.LEVEL_WARNING, tag, msg, tr)

    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) = print(LogLevel.LEVEL_ERROR, tag, msg, tr)

    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) = debug(tag, msg, tr)

    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) = warn(tag, msg, tr)

    /** A plain message, at info level. */
    @JvmOverloads
    fun log(tag: String?, msg: String?, tr: Throwable? = null) = info(tag, msg, tr)

    private fun print(at: LogLevel, tag: String?, msg: String?, tr: Throwable?) {
        if (level == LogLevel.LEVEL_NONE || at.ordinal < level.ordinal) return
        val t = tag.orEmpty()
        val m = msg.orEmpty()
        val h = hook
        val printed = h != null && when (at) {
            LogLevel.LEVEL_VERBOSE -> h.verbose(t, m, tr)
            LogLevel.LEVEL_DEBUG -> h.debug(t, m, tr)
            LogLevel.LEVEL_INFO -> h.info(t, m, tr)
            LogLevel.LEVEL_WARNING -> h.warn(t, m, tr)
            else -> h.error(t, m, tr)
        }
        if (printed) return
        when (at) {
            LogLevel.LEVEL_VERBOSE -> Log.v(t, m, tr)
            LogLevel.LEVEL_DEBUG -> Log.d(t, m, tr)
            LogLevel.LEVEL_INFO -> Log.i(t, m, tr)
            LogLevel.LEVEL_WARNING -> Log.w(t, m, tr)
            else -> Log.e(t, m, tr)
        }
    }
}
