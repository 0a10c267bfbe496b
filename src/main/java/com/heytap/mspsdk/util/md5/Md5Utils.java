/*
 * Hashes strings with MD5 into lowercase hex: md5 takes a digest from getMessageDigest, feeds it
 * the string's default-charset bytes and formats the result with toHexString.
 */
package com.heytap.mspsdk.util.md5;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static MessageDigest getMessageDigest(String algorithm) {
        TraceWeaver.i(73217);
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            TraceWeaver.o(73217);
            return instance;
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception that carries only the
            // original message.
            RuntimeException runtimeException = new RuntimeException(e.getMessage());
            TraceWeaver.o(73217);
            throw runtimeException;
        }
    }

    public static String toHexString(byte[] bytes) {
        TraceWeaver.i(73214);
        // Signum 1 reads the bytes as a non-negative number, and %032x left-pads to 32 digits, so
        // a 16-byte digest whose first byte is 0x00 still gives 32 characters.
        String format = String.format("%032x", new BigInteger(1, bytes));
        TraceWeaver.o(73214);
        return format;
    }

    public static String md5(String text) throws IOException {
        TraceWeaver.i(73210);
        MessageDigest messageDigest = getMessageDigest("MD5");
        messageDigest.update(text.getBytes());
        String hexString = toHexString(messageDigest.digest());
        TraceWeaver.o(73210);
        return hexString;
    }
}
