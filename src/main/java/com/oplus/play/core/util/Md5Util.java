/*
 * Computes the MD5 of a string and returns it as lowercase hex. md5Hex returns "" for null or
 * empty input and encodes the string with the platform default charset. md5Bytes then runs the
 * single shared MessageDigest under the class lock. Finally, bytesToHex and toHexString turn the
 * 16-byte digest into 32 characters, two per byte.
 */
package com.oplus.play.core.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 提供 MD5 哈希计算工具。
 * <p>
 * 基于 {@link MessageDigest} 实现，采用静态单例模式复用 MD5 实例。
 *
 * <p><b>使用示例：</b></p>
 * <pre>
 * String hash = Md5Util.md5Hex("com.example.game");
 * </pre>
 *
 * @see java.security.MessageDigest
 */
public class Md5Util {
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static MessageDigest md5Digest = null;

    static {
        TraceWeaver.i(103593);
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        TraceWeaver.o(103593);
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        TraceWeaver.i(103588);
        // Masking before the shift keeps sign bits out. For example, 0xA7 is -89 as a byte: -89 &
        // 240 is 160, and 160 >> 4 is 10, giving 'a'. Then -89 & 15 is 7, giving '7', so the pair
        // is "a7".
        char high = hexDigits[(b & 240) >> 4];
        char low = hexDigits[b & 15];
        sb.append(high);
        sb.append(low);
        TraceWeaver.o(103588);
    }

    private static String toHexString(byte[] bt, int off, int len) {
        TraceWeaver.i(103576);
        StringBuffer bf = new StringBuffer(2 * len);
        int i = off;

        for(int max = off + len; i < max; ++i) {
            appendHexByte(bt[i], bf);
        }

        String hexString = bf.toString();
        TraceWeaver.o(103576);
        return hexString;
    }

    public static String md5Hex(String md5) {
        TraceWeaver.i(103555);
        if (TextUtils.isEmpty(md5)) {
            TraceWeaver.o(103555);
            return "";
        }
        String hexMd5 = md5Bytes(md5.getBytes());
        TraceWeaver.o(103555);
        return hexMd5;
    }

    /**
     * Synchronized because update and digest change the state of the one shared MessageDigest.
     * digest() also resets that state, so the next call starts from empty.
     */
    private static synchronized String md5Bytes(byte[] bytes) {
        TraceWeaver.i(103569);
        md5Digest.update(bytes);
        String md5 = bytesToHex(md5Digest.digest());
        TraceWeaver.o(103569);
        return md5;
    }

    private static String bytesToHex(byte[] bt) {
        TraceWeaver.i(103573);
        String hex = toHexString(bt, 0, bt.length);
        TraceWeaver.o(103573);
        return hex;
    }
}
