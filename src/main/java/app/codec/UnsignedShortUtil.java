/*
 * Reads a short as unsigned, so -1 gives 65535 and -32768 gives 32768.
 */
package app.codec;

import com.dalreren.perftest.trace.TraceWeaver;

public class UnsignedShortUtil {
    /**
     * unsigned short -> int
     */
    public static int toUnsignedInt(short s) {
        TraceWeaver.i(91876);
        TraceWeaver.o(91876);
        return s & 0xffff;
    }
}
