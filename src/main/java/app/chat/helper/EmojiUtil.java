/*
 * Scans a string char by char and reports whether any char or surrogate pair falls in a fixed set
 * of code-point ranges and single values, returning at the first match. A high surrogate is
 * combined with the next char into a supplementary code point; other chars are checked directly,
 * plus one check on the char that follows.
 */
package app.chat.helper;

import com.dalreren.perftest.trace.TraceWeaver;

public class EmojiUtil {
    public static boolean containsEmoji(String source) {
        TraceWeaver.i(97962);
        // source must be non-null, since length() throws NullPointerException otherwise; an empty
        // string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= 0xd800 && codePoint <= 0xdbff) {
                // 高位代理：与下一个字符组合成完整码点后判断
                if (i < source.length() - 1) {
                    // Combines the surrogate pair into a code point. The length guard makes sure
                    // a following char exists, so a high surrogate as the last char is skipped.
                    int fullCodePoint = (codePoint - 0xd800) * 0x400 + (source.charAt(i + 1) - 0xdc00) + 0x10000;
                    // Worked example: 0xD83D followed by 0xDE00 gives 0x3D * 0x400 + 0x200 +
                    // 0x10000 = 0x1F600, inside this range, so the result is true.
                    if (fullCodePoint >= 0x1d000 && fullCodePoint <= 0x1f77f) {
                        TraceWeaver.o(97962);
                        return true;
                    }
                }
            } else {
                // The single value 0x263B is the one excluded from this range.
                if ((codePoint >= 0x2100 && codePoint <= 0x27ff) && (codePoint != 0x263b)) {
                    TraceWeaver.o(97962);
                    return true;
                }
                if (codePoint >= 0x2b05 && codePoint <= 0x2b07) {
                    TraceWeaver.o(97962);
                    return true;
                }
                if (codePoint >= 0x2934 && codePoint <= 0x2935) {
                    TraceWeaver.o(97962);
                    return true;
                }
                if (codePoint >= 0x3297 && codePoint <= 0x3299) {
                    TraceWeaver.o(97962);
                    return true;
                }
                if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d
                        || codePoint == 0x3030 || codePoint == 0x2b55 || codePoint == 0x2b1c
                        || codePoint == 0x2b1b || codePoint == 0x2b50 || codePoint == 0x231a) {
                    TraceWeaver.o(97962);
                    return true;
                }
                // Matches any char, even a plain digit, when the next char is 0x20e3; the length
                // guard keeps charAt(i + 1) in bounds.
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
                    TraceWeaver.o(97962);
                    return true;
                }
            }
        }
        TraceWeaver.o(97962);
        return false;
    }

}
