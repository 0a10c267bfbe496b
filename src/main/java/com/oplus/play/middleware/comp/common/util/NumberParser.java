/*
 * Parses decimal int and long strings, returning -1 instead of throwing for null, malformed or
 * out-of-range input, so a real -1 cannot be told apart from a failure.
 */
package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

public class NumberParser {

    public static int parseIntSafe(String num) {
        TraceWeaver.i(122595);
        try {
            int ret = Integer.parseInt(num);
            TraceWeaver.o(122595);
            return ret;
        } catch (Exception e) {
            TraceWeaver.o(122595);
            return -1;
        }
    }

    public static long parseLongSafe(String num) {
        TraceWeaver.i(122598);
        try {
            long ret = Long.parseLong(num);
            TraceWeaver.o(122598);
            return ret;
        } catch (Exception e) {
            TraceWeaver.o(122598);
            return -1;
        }
    }
}
