/*
 * Masks text by XORing each byte of its default-charset encoding with a key, which is 0x8 unless
 * one is given.
 */
package com.platform.usercenter.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

public class AcXORUtils {
    public AcXORUtils() {
        TraceWeaver.i(25564);
        TraceWeaver.o(25564);
    }

    public static String encrypt(String str) {
        TraceWeaver.i(25565);
        String encrypt = encrypt(str, 0x8);

        TraceWeaver.o(25565);
        return encrypt;
    }

    /**
     * 对str串进行异或运算，加密
     */
    public static String encrypt(String str, int key) {
        TraceWeaver.i(25567);
        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(str)) {
            TraceWeaver.o(25567);
            return "";
        }
        byte[] temp = str.getBytes();
        for (int i = 0, length = temp.length; i < length; i++) {
            // For example 'A' (0x41) ^ 0x8 gives 0x49, 'I'; ASCII input stays ASCII, so a second
            // call with the same key restores it.
            temp[i] = (byte) (temp[i] ^ key);
        }
        String encrypt = new String(temp);

        TraceWeaver.o(25567);
        return encrypt;
    }
}
