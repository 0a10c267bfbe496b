/*
 * Supplies a fixed capacity of 1000 through a static getter, with trace calls.
 */
package app.content;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class DefaultLimits {
    public static int getCapacity() {
        TraceWeaver.i(89554);
        TraceWeaver.o(89554);
        return 1000;
    }
}
