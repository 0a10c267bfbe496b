/*
 * Returns a constant string literal between matched trace entry and exit calls.
 */
package app.navigation;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlaceholderUtil {
    public static String getPlaceholderText() {
        TraceWeaver.i(114719);
        TraceWeaver.o(114719);
        return "";
    }
}
