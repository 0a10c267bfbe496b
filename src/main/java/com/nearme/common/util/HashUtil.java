/*
 * Computes MD5 digests of files, strings and byte arrays and renders them as lowercase hex through
 * toHex and the shared hexDigits table. The string and byte-array variants return null when MD5 is
 * unavailable, and md5Hex turns that null into an empty string. generateMD5 returns an empty
 * string on any failure.
 */
package com.nearme.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    private static final char[] hexDigits;

    static {
        TraceWeaver.i(14934);
        hexDigits = "0123456789abcdef".toCharArray();
        TraceWeaver.o(14934);
    }

    /**
     * MD5 of the file at the given path, or an empty string if it cannot be read.
     */
    public static String generateMD5(String file) {
        TraceWeaver.i(14891);
        InputStream inputStream = null;
        String md5 = "";
        try {
            inputStream = new FileInputStream(file);
            byte buffer[] = new byte[1024];
            int numRead = 0;
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // read returns -1 at end of stream, which ends the loop; a read of zero bytes is
            // skipped by the numRead > 0 check.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digester.update(buffer, 0, numRead);
                }
            }
            byte[] bytes = digester.digest();
            md5 = toHex(bytes);
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the stream on both the success and failure paths; a
            // close failure is ignored and leaves the returned value unchanged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
        }
        TraceWeaver.o(14891);
        return md5;
    }


    public static byte[] md5(String string) {
        TraceWeaver.i(14911);
        byte[] hash;
        try {
            // String.getBytes() uses the platform default charset, so the same text can hash
            // differently where that charset differs. A null string throws NullPointerException,
            // which is not caught here.
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            TraceWeaver.o(14911);
            return null;
        }
        TraceWeaver.o(14911);
        return hash;
    }

    public static String md5Hex(String string) {
        TraceWeaver.i(14903);
        byte[] hash = md5(string);
        if (null == hash) {
            TraceWeaver.o(14903);
            return "";
        }
        String s = toHex(hash);
        TraceWeaver.o(14903);
        return s;
    }

    /**
     * Turns array of bytes into string representing each byte as
     * unsigned hex number.
     *
     * @param hash Array of bytes to convert to hex-string
     * @return Generated hex string
     */
    public static final String toHex(byte[] hash) {
        TraceWeaver.i(14920);
        StringBuilder buf = new StringBuilder(hash.length * 2);
        int i;

        for (i = 0; i < hash.length; i++) {
            // Each byte gives two characters, high nibble first. The & 0x0f removes the sign
            // extension of a negative byte: byte -1 (0xff) gives indexes 15 and 15, so "ff".
            buf.append(hexDigits[(hash[i] >> 4) & 0x0f]);
            buf.append(hexDigits[hash[i] & 0x0f]);
        }

        String s = buf.toString();
        TraceWeaver.o(14920);
        return s;
    }

    /**
     * Same digest as md5(String), but over the given bytes with no charset conversion.
     */
    public static byte[] md5(byte[] string) {
        TraceWeaver.i(14927);
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            TraceWeaver.o(14927);
            return null;
        }
        TraceWeaver.o(14927);
        return hash;
    }

    public HashUtil() {
        TraceWeaver.i(14888);
        TraceWeaver.o(14888);
    }
}
