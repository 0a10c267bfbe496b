/*
 * Exposes two native routines through static wrappers that pass their results straight back.
 */
package com.oplus.tbl.webview.sdk;

import com.dalreren.perftest.trace.TraceWeaver;

public class TBLJNIUtils {

    private native static boolean nativeCheckSignature(String str);

    private native static int nativeDecodeFile(String str, String str2);

    static {
        TraceWeaver.i(48204);
        System.loadLibrary("tbljniutils");
        TraceWeaver.o(48204);
    }

    public static int decodeFile(String path, String key) {
        TraceWeaver.i(48189);
        int nativeDecodeFile = nativeDecodeFile(path, key);
        TraceWeaver.o(48189);
        return nativeDecodeFile;
    }

    public static boolean checkSignature(String path) {
        TraceWeaver.i(48194);
        boolean nativeCheckSignature = nativeCheckSignature(path);
        TraceWeaver.o(48194);
        return nativeCheckSignature;
    }
}
