/*
 * Routes each public static call to NativeBridge, passing a fixed integer selector first (2
 * through 17, a different one per method) and then the caller's arguments unchanged, and casts the
 * returned value to the declared type. No state is kept on the Java side, so the methods can be
 * called in any order without creating an instance. Each method calls TraceWeaver.i and
 * TraceWeaver.o with the same number before and after the native call, and holds the result in a
 * local so the closing call runs before returning.
 */
package com.dx.mobile.risk.dx;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.security.inner.bridge.NativeBridge;

public class RiskNativeBridge {

    public static final String TAG = "DXRisk";

    private static final String ENCODED_TOKEN = "~YSBpZDo=~RFhSaXNr~";

    public RiskNativeBridge() {
        TraceWeaver.i(46793);
        TraceWeaver.o(46793);
    }

    public static String getString(int id) {
        TraceWeaver.i(46795);
        // The cast throws ClassCastException if a non-String comes back, while a null result
        // passes through to the caller as null.
        String result = (String) NativeBridge.l(2, id);
        TraceWeaver.o(46795);
        return result;
    }

    public static byte[] invokeForBytes(int command, String action, byte[] payload, boolean flag, String tag) {
        TraceWeaver.i(46798);
        // Selectors 3 and 4 take the same five arguments in the same order; this one expects a
        // byte array back, while invokeVoid returns nothing.
        byte[] result = (byte[]) NativeBridge.l(3, command, action, payload, flag, tag);
        TraceWeaver.o(46798);
        return result;
    }

    public static void invokeVoid(int command, String action, byte[] payload, boolean flag, String tag) {
        TraceWeaver.i(46802);
        NativeBridge.v(4, command, action, payload, flag, tag);
        TraceWeaver.o(46802);
    }

    public static Context getContext() {
        TraceWeaver.i(46806);
        // Casting null succeeds, so a null from the native side reaches callers unchanged and they
        // must check for it.
        Context context = (Context) NativeBridge.l(5);
        TraceWeaver.o(46806);
        return context;
    }

    public static int queryInt(int id) {
        TraceWeaver.i(46808);
        // The result is a primitive int, so unlike the object-returning wrappers there is no cast
        // here that can fail.
        int result = NativeBridge.i(6, id);
        TraceWeaver.o(46808);
        return result;
    }

    public static boolean checkTriple(String a, String b, String c) {
        TraceWeaver.i(46811);
        boolean result = NativeBridge.z(7, a, b, c);
        TraceWeaver.o(46811);
        return result;
    }

    public static String combine(String left, String right) {
        TraceWeaver.i(46812);
        String result = (String) NativeBridge.l(8, left, right);
        TraceWeaver.o(46812);
        return result;
    }

    public static void storePair(String key, String value) {
        TraceWeaver.i(46816);
        NativeBridge.v(9, key, value);
        TraceWeaver.o(46816);
    }

    public static boolean matchesPair(String a, String b) {
        TraceWeaver.i(46817);
        boolean result = NativeBridge.z(10, a, b);
        TraceWeaver.o(46817);
        return result;
    }

    public static void removeKey(String key) {
        TraceWeaver.i(46819);
        NativeBridge.v(11, key);
        TraceWeaver.o(46819);
    }

    public static String readString(String key) {
        TraceWeaver.i(46823);
        String result = (String) NativeBridge.l(12, key);
        TraceWeaver.o(46823);
        return result;
    }

    public static boolean containsEntry(String a, String b) {
        TraceWeaver.i(46825);
        boolean result = NativeBridge.z(13, a, b);
        TraceWeaver.o(46825);
        return result;
    }

    public static String readValue(String key) {
        TraceWeaver.i(46827);
        String result = (String) NativeBridge.l(14, key);
        TraceWeaver.o(46827);
        return result;
    }

    public static boolean isPresent(String key) {
        TraceWeaver.i(46830);
        boolean result = NativeBridge.z(15, key);
        TraceWeaver.o(46830);
        return result;
    }

    public static byte[] readBytes(String key) {
        TraceWeaver.i(46832);
        // The same cast rule applies to byte[]: a wrong type throws and null passes through.
        byte[] result = (byte[]) NativeBridge.l(16, key);
        TraceWeaver.o(46832);
        return result;
    }

    public static String buildString(String a, String b, String c) {
        TraceWeaver.i(46835);
        String result = (String) NativeBridge.l(17, a, b, c);
        TraceWeaver.o(46835);
        return result;
    }
}
