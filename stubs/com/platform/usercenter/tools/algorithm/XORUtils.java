package com.platform.usercenter.tools.algorithm;

/**
 * Stands in for the account SDK's XOR helper (the SDK is not in any registry): each character of
 * the text XOR the key. The same call turns plain text into its XOR form and back.
 */
public class XORUtils {

    public static String encrypt(String text, int key) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
