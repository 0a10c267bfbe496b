/*
 * Returns true for null or zero-length strings; whitespace-only strings count as non-empty.
 */
package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

class StringChecks {
    public static boolean isNullOrEmpty(String value) {
        TraceWeaver.i(37004);
        boolean ret = value == null || value.isEmpty();
        TraceWeaver.o(37004);
        return ret;
    }
}
