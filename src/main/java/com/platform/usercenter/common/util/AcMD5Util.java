/*
 * Hashes a string's UTF-8 bytes with MessageDigest and renders the digest as lowercase hex, two
 * characters per byte. Null input gives null, and a digest exception gives back the input itself.
 */
package com.platform.usercenter.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AcMD5Util {
    private static final String TAG = "";

    public AcMD5Util() {
        TraceWeaver.i(25378);
        TraceWeaver.o(25378);
    }

    /**
     * 获取md5的16进制表示(小写)
     */
    public static String md5Hex(String message) {
        TraceWeaver.i(25381);
        // Null input is rejected before any digest work and yields null, not an empty string.
        if (message == null) {
            AcLogUtil.e("", "");
            TraceWeaver.o(25381);
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] bytes = md.digest(message.getBytes("UTF-8"));
            if (bytes != null && bytes.length > 0) {
                String result = hex(bytes);
                TraceWeaver.o(25381);
                return result;
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            AcLogUtil.e("", "" + e);
            TraceWeaver.o(25381);
            return message;
        }
        // Reached only when the digest comes back null or empty.
        TraceWeaver.o(25381);
        return null;
    }

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15; it is filled once in the static block
     * below.
     */
    final static char[] HEX_DIGITS;

    static {
        TraceWeaver.i(25396);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        TraceWeaver.o(25396);
    }

    private static String hex(byte[] bytes) {
        TraceWeaver.i(25389);
        char[] ret = new char[bytes.length * 2];

        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The & 0x0F mask keeps the index in range for negative bytes: byte 0xA5 (-91) >> 4
            // gives -6, masked to 10, so 'a'; then -91 & 0x0F gives 5, so '5', producing "a5".
            ret[j++] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        String result = new String(ret);
        TraceWeaver.o(25389);
        return result;
    }
}
