/*
 * Two public static ints, left mutable, are set to 1 and 2 during class initialization.
 */
package app.constants2;

import com.dalreren.perftest.trace.TraceWeaver;

public class StateConstants {
    public static int first;
    public static int second;

    static {
        TraceWeaver.i(4181);
        first = 1;
        second = 2;
        TraceWeaver.o(4181);
    }
}
