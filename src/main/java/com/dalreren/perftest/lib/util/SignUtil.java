package com.dalreren.perftest.lib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Report signing: the server's clock (local time corrected by the difference the report server
 * gave) and the MD5 signature of api, body and timestamp.
 */
public class SignUtil {
    private static volatile long serverTimeDiff;

    public static void setServerTimeDiff(long diff) {
        serverTimeDiff = diff;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeDiff;
    }

    public static String getSign(String api, String body, long timeStamp) {
        String source = api + (body == null ? "" : body) + timeStamp;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
