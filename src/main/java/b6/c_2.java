package b6;

import android.util.Log;

/**
 * The web container SDK's log helper (shortened name): a writes a debug line, i an info line, g an
 * error with its exception.
 */
public final class c_2 {

    private c_2() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
