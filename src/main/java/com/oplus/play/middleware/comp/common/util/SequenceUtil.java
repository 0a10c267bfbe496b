/*
 * Builds and merges underscore-separated numeric sequences. joinDeltas writes the first value
 * followed by the differences between neighbouring values, and mergeSequences orders two values
 * numerically before passing them to joinDeltas. Text that does not parse as a long counts as 0
 * through parseLongSafe.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

public class SequenceUtil {

    /**
    * 拼接首个值及相邻两值之差，以"_"分隔
    */
    public static String joinDeltas(String... str) {
        TraceWeaver.i(116218);
        StringBuilder builder = new StringBuilder();
        try {
            if (str == null || str.length == 0) {
                String result = builder.toString();
                TraceWeaver.o(116218);
                return result;
            }
            // Example: "100", "150", "170" gives "100_50_20", and an unparseable "abc" followed by
            // "5" gives "0_5". Null or no arguments give an empty string.
            builder.append(formatDelta(parseLongSafe(str[0])));
            builder.append("_");
            for (int i = 1; i < str.length; i++) {
                builder.append(formatDelta(parseLongSafe(str[i]) - parseLongSafe(str[i - 1])));
                builder.append("_");
            }
            // Drops the trailing separator appended after the last value.
            builder.deleteCharAt(builder.length() - 1);
            String result = builder.toString();
            TraceWeaver.o(116218);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(116218);
        return null;
    }

    private static long parseLongSafe(String text) {
        TraceWeaver.i(116231);
        try {
            long result = Long.parseLong(text);
            TraceWeaver.o(116231);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(116231);
        return 0;
    }

    private static String formatDelta(long delta) {
        TraceWeaver.i(116237);
        // Both branches yield the same decimal text, including a leading minus for a negative
        // delta.
        String result = delta == 0 ? "0" : String.valueOf(delta);
        TraceWeaver.o(116237);
        return result;
    }

    /**
     * 将oldSeq与newSeq按时间顺序从小到大排序
     */
    public static String mergeSequences(String oldSeq, String newSeq) {
        TraceWeaver.i(116241);
        // If only one side is non-empty it is returned unchanged; if both are empty the result is
        // null.
        if (TextUtils.isEmpty(oldSeq)) {
            if (TextUtils.isEmpty(newSeq)) {
                TraceWeaver.o(116241);
                return null;
            }
            TraceWeaver.o(116241);
            return newSeq;
        } else {
            if (TextUtils.isEmpty(newSeq)) {
                TraceWeaver.o(116241);
                return oldSeq;
            }
            // Each argument is parsed as a whole, so a value already holding "_" parses to 0.
            // Example: old "200" with new "150" gives "150_50"; equal values keep old first.
            if (parseLongSafe(oldSeq) > parseLongSafe(newSeq)) {
                String result = joinDeltas(newSeq, oldSeq);
                if (!TextUtils.isEmpty(result)) {
                    TraceWeaver.o(116241);
                    return result;
                }
            } else {
                String result = joinDeltas(oldSeq, newSeq);
                if (!TextUtils.isEmpty(result)) {
                    TraceWeaver.o(116241);
                    return result;
                }
            }
        }
        TraceWeaver.o(116241);
        return null;
    }

}
