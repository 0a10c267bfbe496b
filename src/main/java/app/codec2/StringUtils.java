/*
 * Converts between strings and bytes by charset name, passing null through as null. An
 * UnsupportedEncodingException becomes an IllegalStateException whose message is the charset name
 * followed by the exception, and the UTF-8 helpers fix the charset.
 */
package app.codec2;

import java.io.UnsupportedEncodingException;

/**
 * 实用的 String 操作方法
 */
public class StringUtils {

    public static byte[] getBytes(final String string, final String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (final UnsupportedEncodingException e) {
            throw wrapUnsupportedEncoding(charset, e);
        }
    }

    public static String newString(final byte[] bytes, final String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charset);
        } catch (final UnsupportedEncodingException e) {
            throw wrapUnsupportedEncoding(charset, e);
        }
    }

    public static byte[] getBytesUtf8(final String string) {
        return getBytes(string, "UTF-8");
    }

    /**
     * Returned rather than thrown, so callers write throw with it and the compiler sees that the
     * method ends there.
     */
    private static IllegalStateException wrapUnsupportedEncoding(final String charsetName, final UnsupportedEncodingException e) {
        return new IllegalStateException(charsetName + ": " + e);
    }

    public static String newStringUtf8(final byte[] bytes){
        return newString(bytes, "UTF-8");
    }
}
