package logging

/**
 * The second name of the app's log: the same levels as [Logger2], which does the writing and holds the
 * debug switch.
 */
object Logger {
    @JvmStatic
    fun verbose(tag: String?, msg: String?) = Logger2.verbose(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = Logger2.debug(tag, msg)

    @JvmStatic
    fun debugFormat(tag: String?, format: String?, vararg args: Any?) {
        if (!format.isNullOrEmpty()) {
            Logger2.debug(tag, String.format(format, *args))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, throwable: Throwable? = null) =
        Logger2.debug(tag, if (throwable == null) msg else "$msg: $throwable")

    @JvmStatic
    fun log(tag: String?, msg: String?) = Logger2.log(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = Logger2.info(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = Logger2.info(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, msg: String?, throwable: Throwable? = null) =
        if (throwable == null) Logger2.warn(tag, msg) else Logger2.warnThrowable(tag, msg, throwable)

    @JvmStatic
    fun warning(tag: String?, msg: String?) = Logger2.warn(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = Logger2.warn(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String? = "Logger", msg: String? = null, exception: Throwable? = null) =
        if (exception == null) Logger2.error(tag, msg) else Logger2.error(tag, msg, exception)

    @JvmStatic
    fun e(tag: String?, msg: String?) = Logger2.error(tag, msg)

    @JvmStatic
    fun exception(tag: String?, exception: Throwable?) = Logger2.error(tag, exception?.message, exception)

    /**
     * The levels in the form of a log printer (tag, format, error, arguments): the format filled
     * with the arguments (an argument array handed on as one argument counts as the arguments),
     * the error appended.
     */
    @JvmStatic
    fun v(tag: String?, format: String?, error: Throwable?, vararg obj: Any?) = Logger2.verbose(tag, format(format, error, obj))

    @JvmStatic
    fun d(tag: String?, format: String?, error: Throwable?, vararg obj: Any?) = Logger2.debug(tag, format(format, error, obj))

    @JvmStatic
    fun i(tag: String?, format: String?, error: Throwable?, vararg obj: Any?) = Logger2.info(tag, format(format, error, obj))

    @JvmStatic
    fun w(tag: String?, format: String?, error: Throwable?, vararg obj: Any?) = Logger2.warn(tag, format(format, error, obj))

    @JvmStatic
    fun e(tag: String?, format: String?, error: Throwable?, vararg obj: Any?) = Logger2.error(tag, format(format, error, obj))

    private fun format(format: String?, error: Throwable?, obj: Array<out Any?>): String {
        val args = (obj.singleOrNull() as? Array<*>) ?: obj
        val text = if (format == null || args.isEmpty()) format.toString()
        else try {
            String.format(format, *args)
        } catch (e: java.util.IllegalFormatException) {
            format
        }
        return if (error == null) text else "$text: $error"
    }

    /** Ends the session's logging; the system log keeps no buffer of this app's to flush. */
    @JvmStatic
    fun release() = Logger2.info("Logger", "release")
}
