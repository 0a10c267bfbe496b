/*
 * Converts between byte arrays and Base64 text with Android's Base64 in NO_WRAP mode, so encoded
 * strings carry no line breaks and decode reads the same form back.
 */
package com.oplus.play.middleware.comp.common.util;

import android.util.Base64;

import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.charset.StandardCharsets;

import logging.Logger2;

public class Base64Utils {

    /**
     * 将Base64字符串解码为字节数组，失败时返回null
     */
    public static byte[] decodeBase64(String base64Str) {
        TraceWeaver.i(122469);
        byte[] byteArray = null;
        try {
            // Any exception here, such as a null input or malformed Base64, is logged and
            // swallowed, so callers must treat a null return as failure.
            byteArray = Base64.decode(base64Str.getBytes(StandardCharsets.ISO_8859_1),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error("Base64", e.toString());
        }
        TraceWeaver.o(122469);
        return byteArray;
    }

    /**
     * 将字节数组编码为不换行的Base64字符串
     */
    public static String encodeBase64(byte[] bytes) {
        TraceWeaver.i(122472);
        String asBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        TraceWeaver.o(122472);
        return asBase64;
    }
}
