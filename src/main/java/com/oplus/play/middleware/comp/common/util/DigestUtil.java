/*
 * Hashes a string with a MessageDigest algorithm and returns the digest as lowercase hexadecimal.
 * md5 fixes the algorithm to MD5, digest hashes the UTF-8 bytes, and toHex formats each byte as
 * two digits.
 */
package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import logging.Logger2;

public class DigestUtil {

    /**
     * md5加密
     *
     * @param originStr 加密字符串
     * @return md5加密之后的字符串
     */
    public static String md5(String originStr) {
        TraceWeaver.i(119395);
        String result = digest(originStr, "MD5");
        TraceWeaver.o(119395);
        return result;
    }


    /**
     * @param originStr 加密字符串
     * @param algorithm 加密算法
     * @return 加密之后的字符串
     */
    private static String digest(String originStr, String algorithm) {
        TraceWeaver.i(119405);
        // Null, empty or whitespace-only input returns null rather than a hash of an empty string.
        if (originStr == null || originStr.trim().length() == 0) {
            TraceWeaver.o(119405);
            return null;
        }
        // A blank algorithm name falls back to MD5, so only a non-blank unknown name can make
        // getInstance fail.
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(originStr.getBytes(StandardCharsets.UTF_8));
            String result = toHex(md.digest());
            TraceWeaver.o(119405);
            return result;
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name, is logged and the method returns
            // null.
            Logger2.error("encrypt error.", "[EncryptUtils.encrypt]" + e.getMessage());
            TraceWeaver.o(119405);
        }
        return null;
    }

    private static String toHex(byte[] hash) {
        TraceWeaver.i(119407);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // 做位操作的时候，应该先把byte类型的数，转换为 int 类型
            hex.append(Integer.toHexString(0x0100 + (hash[i] & 0x00FF)).substring(1, 3));
        }
        String result = hex.toString();
        TraceWeaver.o(119407);
        return result;
    }
}
