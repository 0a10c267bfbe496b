package b6;

import android.util.Log;

/**
 * The web container SDK's log helper (shortened name); a writes a debug line.
 */
public final class c_2 {

    private c_2() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
