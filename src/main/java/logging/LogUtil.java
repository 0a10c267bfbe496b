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
}
