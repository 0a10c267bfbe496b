package logging;

/**
 * Network-layer log calls, written through Logger2.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    /** The short name that the service classes call: an always-written line, as log. */
    public static void b(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }
}
