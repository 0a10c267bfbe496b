/*
 * String and time formatting helpers: a character-class check, GBK byte length, relative-time and
 * duration labels, truncation with an ellipsis, and a pass-through to QgCardUtils for player
 * counts. The methods share no state and can be called in any order.
 */
package app.navigation;

import android.text.TextUtils;

import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class StringTimeUtils {
    /**
     * Returns false at the first character outside CJK U+4E00–U+9FA5, ASCII letters and ASCII
     * digits; an empty string yields true and a null text throws.
     */
    public static Boolean isAlphanumericChinese(String text) {
        //判断字符串是否为中文、字母、数字
        TraceWeaver.i(114636);
        Boolean res = true;
        char[] ch = text.toCharArray();
        String chs;

        for (char c : ch) {
            chs = String.valueOf(c);
            // Each char is tested on its own, so a character stored as a surrogate pair matches
            // none of the patterns.
            if (chs.matches("[\\u4e00-\\u9fa5]")) {
                continue;//中文

            } else if (chs.matches("[a-zA-Z]")) {
                continue;//英文
            } else if (chs.matches("[0-9]")) {
                continue;//数字
            } else {
                res = false;
                break;
            }
        }
        TraceWeaver.o(114636);
        return res;
    }

    public static int getGbkByteLength(String singleLine) {
        TraceWeaver.i(114643);
        // Null or empty input counts as 0 bytes.
        if (TextUtils.isEmpty(singleLine)) {
            TraceWeaver.o(114643);
            return 0;
        } else {
            int byteLen = 0;
            try {
                // In GBK, ASCII characters take one byte and common Chinese characters two, e.g.
                // "a中" gives 3.
                byteLen = singleLine.getBytes("gbk").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TraceWeaver.o(114643);
                // An unsupported charset is reported as length 0, the same as empty text.
                return 0;
            }
            TraceWeaver.o(114643);
            return byteLen;
        }
    }

    /**
     * Formats the time elapsed since the timestamp in hours, days, 30-day months or 365-day years.
     */
    public static String formatTimeAgo(long timestamp) {
        TraceWeaver.i(114679);
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - timestamp;

        // Under one day the label is in hours, and anything below one hour reads as 1; e.g. 2.5
        // hours gives 9000000 / 3600000 = 2.
        if (timeDifference < 86400000L) {
            if (timeDifference < 3600000L) {
                String result = "1" + "小时";
                TraceWeaver.o(114679);
                return result;
            }
            String result = timeDifference / 3600000L + "小时";
            TraceWeaver.o(114679);
            return result;
        }
        // Below 30 days the label counts whole days, e.g. 45 hours gives 1; from 30 to 365 days it
        // counts 30-day months, so 364 days gives 31449600000 / 2592000000 = 12.
        if (timeDifference < 2592000000L) {
            String result = timeDifference / 86400000L + "天前";
            TraceWeaver.o(114679);
            return result;
        }
        if (timeDifference < 31536000000L) {
            String result = timeDifference / 2592000000L + "个月前";
            TraceWeaver.o(114679);
            return result;
        }
        // From 365 days on it counts whole 365-day years; a timestamp in the future gives a
        // negative difference and falls into the first branch as 1 hour.
        String result = timeDifference / 31536000000L + "年前";
        TraceWeaver.o(114679);
        return result;
    }

    public static String truncate(int len, String text) {
        TraceWeaver.i(114656);
        // The result can be len + 3 characters long because of the ellipsis. A null text throws.
        if (text.length() > len) {
            String result = text.substring(0, len) + "...";
            TraceWeaver.o(114656);
            return result;
        }
        TraceWeaver.o(114656);
        return text;
    }

    public static String formatDuration(int ms) {
        TraceWeaver.i(114649);
        // Integer division drops leftover milliseconds; e.g. 3725000 ms is 3725 s, giving h=1,
        // m=2, s=5 and "1:02:05", while 65000 ms gives "01:05".
        int seconds = ms / 1000;
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 60 / 60;
        // Hours appear only when nonzero and are not wrapped at 24.
        if (h > 0) {
            String result = String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
            TraceWeaver.o(114649);
            return result;
        }
        String result = String.format(Locale.getDefault(), "%02d:%02d", m, s);
        TraceWeaver.o(114649);
        return result;
    }

    public static String getPlayerCount(long mPlayer) {
        TraceWeaver.i(114674);
        String mPlayerStr = QgCardUtils.getPlayerCount(mPlayer);
        TraceWeaver.o(114674);
        return mPlayerStr;
    }
}
