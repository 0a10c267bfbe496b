package com.platform.usercenter.tools.datastructure;

/**
 * Stands in for the account SDK's string helper (the SDK is not in any registry).
 */
public class StringUtil {

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
