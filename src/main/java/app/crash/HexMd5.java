/*
 * Turns a string into the lowercase hex of its MD5 digest, using one shared MessageDigest created
 * when the class loads.
 */
package app.crash;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HexMd5 {

    /**
     * Shared by all callers, so it is only touched inside the synchronized digestToHex.
     */
    private static MessageDigest digest;
    private static final char[] HEX_DIGITS;

    static {
        TraceWeaver.i(41530);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignore) {
        }
        TraceWeaver.o(41530);
    }

    private static void appendHex( byte b, StringBuffer sb) {
        TraceWeaver.i(41525);
        // Masks the sign-extended byte before shifting; e.g. byte 0xAB gives indexes 10 and 11,
        // appending "ab".
        sb.append(HEX_DIGITS[(b & 240) >> 4]).append(HEX_DIGITS[b & 15]);
        TraceWeaver.o(41525);
    }

    private static String toHex( byte[] bytes, int offset, int len) {
        TraceWeaver.i(41519);
        StringBuffer sb = new StringBuffer(len * 2);
        for (int k = offset; k < offset + len; ++k) {
            appendHex(bytes[k], sb);
        }
        String result = sb.toString();
        TraceWeaver.o(41519);
        return result;
    }

    public static String md5String( String text) {
        TraceWeaver.i(41505);
        // Null or empty text yields "" without hashing.
        if ( TextUtils.isEmpty( text)) {
            TraceWeaver.o(41505);
            return "";
        }
        // Encodes the text with the platform default charset.
        String result = digestToHex( text.getBytes());
        TraceWeaver.o(41505);
        return result;
    }

    private static synchronized String digestToHex( byte[] bytes)
    {
        TraceWeaver.i(41511);
        // digest() resets the shared MessageDigest, so each call starts fresh; the 16 digest bytes
        // become 32 hex characters.
        digest.update(bytes);
        String result = hexDigest(digest.digest());
        TraceWeaver.o(41511);
        return result;
    }

    private static String hexDigest( byte[] bytes)
    {
        TraceWeaver.i(41516);
        String result = toHex(bytes, 0, bytes.length);
        TraceWeaver.o(41516);
        return result;
    }
}
