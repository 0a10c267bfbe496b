package cure;

import android.util.Log;

/** Stands in for the hot-fix library's logger (cure.CureLogger): formatted lines to Android's log. */
public final class CureLogger {
    private CureLogger() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
