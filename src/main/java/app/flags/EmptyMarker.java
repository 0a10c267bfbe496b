/*
 * Final class with no fields; construction does nothing beyond a matched TraceWeaver pair.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 占位
 */
public final class EmptyMarker {

    public EmptyMarker() {
        TraceWeaver.i(112351);
        TraceWeaver.o(112351);
    }
}
