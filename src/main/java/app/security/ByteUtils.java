/*
 * Static helpers for copying byte arrays, packing and unpacking four-byte little-endian ints, and
 * splitting strings into tokens. Each call is wrapped in TraceWeaver enter and exit markers.
 */
package app.security;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ByteUtils {
    static void copyBytes(Object src, int srcPos, Object dst, int dstPos, int len) {
        TraceWeaver.i(54913);
        System.arraycopy(src, srcPos, dst, dstPos, len);
        TraceWeaver.o(54913);
    }

    public static int bytesToInt(byte[] b4) {
        TraceWeaver.i(54919);
        // The order is little-endian, so b4[0] is the lowest byte. Masking with 255 stops sign
        // extension, so {1,0,0,0} gives 1 and {-1,0,0,0} gives 255.
        int v = (b4[0] & 255) | ((b4[1] & 255) << 8) | ((b4[2] & 255) << 16) | ((b4[3] & 255) << 24);
        TraceWeaver.o(54919);
        return v;
    }

    /**
     * Each character of sep is a delimiter and empty tokens are skipped, so "a,,b" with "," yields
     * [a, b].
     */
    public static List<String> tokenize(String s, String sep) {
        TraceWeaver.i(54923);
        List<String> out = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(s, sep);
        while (st.hasMoreTokens()) {
            out.add(st.nextToken());
        }
        TraceWeaver.o(54923);
        return out;
    }

    public static byte[] intToBytes(int value) {
        TraceWeaver.i(54916);
        // This is the inverse of bytesToInt: 258 becomes {2,1,0,0}.
        byte[] b4 = new byte[4];
        b4[3] = (byte) ((value >> 24) & 255);
        b4[2] = (byte) ((value >> 16) & 255);
        b4[1] = (byte) ((value >> 8) & 255);
        b4[0] = (byte) (value & 255);
        TraceWeaver.o(54916);
        return b4;
    }
}
