/*
 * Static helpers that convert between dates, millisecond timestamps, formatted strings, ages and
 * Chinese zodiac sign names. Each call builds a new SimpleDateFormat, so no formatter is shared
 * between threads. Several methods catch failures and return "", null, -1 or 0 instead of
 * throwing, while buildDate turns a parse failure into IllegalArgumentException. The two zodiac
 * arrays are parallel and indexed by zero-based Calendar month.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;

public class DateUtils2 {

    /**
     * Entry i is the sign in force from day ZODIAC_CUTOFF_DAYS[i] of month i (0 = January); both
     * arrays need 12 entries in the same order.
     */
    public static final String[] ZODIAC_NAMES;
    public static final int[] ZODIAC_CUTOFF_DAYS;

    static {
        TraceWeaver.i(119838);
        ZODIAC_NAMES = new String[]{
                "水瓶座", "双鱼座", "白羊座", "金牛座",
                "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座"
        };
        ZODIAC_CUTOFF_DAYS = new int[]{
                20, 19, 21, 21,
                21, 22, 23, 23,
                23, 23, 22, 22
        };
        TraceWeaver.o(119838);
    }

    /**
     * Numbering does not follow ZODIAC_NAMES positions: ZODIAC_NAMES[2] maps to 1 and the count
     * wraps, so ZODIAC_NAMES[0] gives 11 and ZODIAC_NAMES[11] gives 10. Null, empty or unknown
     * text gives 0.
     */
    public static int getConstellationIndex(String xingzuo) {
        TraceWeaver.i(119819);
        int constellationWeek = 0;
        if (!TextUtils.isEmpty(xingzuo)) {
            if ("白羊座".equals(xingzuo)) {
                constellationWeek = 1;
            } else if ("金牛座".equals(xingzuo)) {
                constellationWeek = 2;
            } else if ("双子座".equals(xingzuo)) {
                constellationWeek = 3;
            } else if ("巨蟹座".equals(xingzuo)) {
                constellationWeek = 4;
            } else if ("狮子座".equals(xingzuo)) {
                constellationWeek = 5;
            } else if ("处女座".equals(xingzuo)) {
                constellationWeek = 6;
            } else if ("天秤座".equals(xingzuo)) {
                constellationWeek = 7;
            } else if ("天蝎座".equals(xingzuo)) {
                constellationWeek = 8;
            } else if ("射手座".equals(xingzuo)) {
                constellationWeek = 9;
            } else if ("摩羯座".equals(xingzuo)) {
                constellationWeek = 10;
            } else if ("水瓶座".equals(xingzuo)) {
                constellationWeek = 11;
            } else if ("双鱼座".equals(xingzuo)) {
                constellationWeek = 12;
            }
        }
        TraceWeaver.o(119819);
        return constellationWeek;
    }

    public static String getConstellationName(Date birthday) {
        TraceWeaver.i(119818);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthday);
            int monthIndex = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // A day before the cutoff still belongs to the previous month's sign. Feb 10 gives
            // index 1, 10 < 19, so ZODIAC_NAMES[0]; Feb 25 stays at ZODIAC_NAMES[1]; Jan 5 drops
            // to -1 and wraps to ZODIAC_NAMES[11].
            if (dayOfMonth < ZODIAC_CUTOFF_DAYS[monthIndex]) {
                monthIndex--;
            }
            TraceWeaver.o(119818);
            return monthIndex >= 0 ? ZODIAC_NAMES[monthIndex] : ZODIAC_NAMES[11];
        } catch (Exception e) {
            // Any failure is logged and the method falls through to return "".
            Logger2.error("app_user", "date2Constellation e =" + e);

        }
        TraceWeaver.o(119818);
        return "";
    }

    public static String formatDate(long time) {
        TraceWeaver.i(119825);
        // Default locale and time zone; month and day are zero-padded, as in "2023/01/05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String formatted;
        try {
            formatted = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(119825);
            return "";
        }
        TraceWeaver.o(119825);
        return formatted;
    }

    /**
     * The input must be a millisecond timestamp string. Null, empty or "-1" give -1, and so does
     * text with a '-' after the first character, such as "2000-01-01"; digits that fail to parse
     * are logged and give 0. Only calendar years are compared, so someone born on Dec 31 of one
     * year is 1 on Jan 1 of the next.
     */
    public static Integer getAge(String birthday) {
        TraceWeaver.i(119823);
        Integer age = 0;
        try {
            if (TextUtils.isEmpty(birthday) || "-1".equals(birthday)) {
                TraceWeaver.o(119823);
                return -1;
            }
            // A leading '-' is let through so that negative timestamps, before 1970, still reach
            // parseLong.
            if (birthday.startsWith("-") || !birthday.contains("-")) {
                long timeStamp = Long.parseLong(birthday);
                Calendar calendar = Calendar.getInstance();
                // The current year has to be read before setTimeInMillis moves the calendar to the
                // birthday.
                long thisYear = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(timeStamp);
                long targetYear = calendar.get(Calendar.YEAR);
                age = (int) (thisYear - targetYear);
            } else {
                TraceWeaver.o(119823);
                return -1;
            }
        } catch (Exception e) {
            Logger2.error("app_user", "date2Constellation e =" + e);
        }
        TraceWeaver.o(119823);
        return age;
    }

    /**
     * month is zero-based, as with Calendar.MONTH, and month + 1 is what gets written: (2020, 0,
     * 5) builds "2020-01-05". The text is parsed in Locale.CHINA and the default time zone, which
     * gives midnight of that day.
     */
    public static Date buildDate(int year, int month, int dayOfMonth) {
        TraceWeaver.i(119807);
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month + 1).append("-");
        if (dayOfMonth < 10) {
            sb.append("0");
        }
        sb.append(dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        try {
            Date date = format.parse(sb.toString());
            TraceWeaver.o(119807);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            IllegalArgumentException exception = new IllegalArgumentException("年月日传递不正确");
            TraceWeaver.o(119807);
            throw exception;
        }
    }

    /**
     * 将字符串的Unix时间戳解析为Date
     *
     * @param timestamp Unix时间戳字符串
     */
    @Nullable
    public static Date parseTimestamp(String timestamp) {
        TraceWeaver.i(119816);
        if (TextUtils.isEmpty(timestamp)) {
            TraceWeaver.o(119816);
            return null;
        }
        try {
            // Signed decimal text only: "abc" throws NumberFormatException, which is caught and
            // gives null. -1 is treated as no value.
            long time = Long.valueOf(timestamp);
            if (time == -1) {
                TraceWeaver.o(119816);
                return null;
            }
            TraceWeaver.o(119816);
            return new Date(time);
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(119816);
            return null;
        }
    }

    /**
     * yyyy/M/d
     */
    public static String formatDateSlash(Date date) {
        TraceWeaver.i(119814);
        if (date == null) {
            TraceWeaver.o(119814);
            return "";
        }
        // Month and day are not padded, so Jan 5 2023 gives "2023/1/5".
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
        String result = fmt.format(date);
        TraceWeaver.o(119814);
        return result;
    }

    /**
     * The input needs three "/"-separated parts. A part starting with "0" has every "0" removed,
     * and for two-digit parts 01 to 09 that drops only the leading zero: "2023/01/05" becomes
     * "2023/1/5", while "10" and "20" stay as they are.
     */
    private static String normalizeDateString(String srcTime) {
        TraceWeaver.i(119828);
        String[] array = srcTime.split("/");
        if (array[1].startsWith("0")) {
            array[1] = array[1].replace("0", "");
        }
        if (array[2].startsWith("0")) {
            array[2] = array[2].replace("0", "");
        }
        String result = array[0] + "/" + array[1] + "/" + array[2];
        TraceWeaver.o(119828);
        return result;
    }

    public static String formatMonthDay(long time) {
        TraceWeaver.i(119832);
        Date date = new Date(time);
        // 24-hour clock in the default time zone, with no year, as in "03月07日 14:05".
        String result = new SimpleDateFormat("MM月dd日 HH:mm").format(date);
        TraceWeaver.o(119832);
        return result;
    }

    public static String formatWithPattern(long time, String pattern) {
        TraceWeaver.i(119836);
        Date date = new Date(time);
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException to the caller.
        String result = new SimpleDateFormat(pattern).format(date);
        TraceWeaver.o(119836);
        return result;
    }

    /**
     * "2023-01-05" is parsed, formatted again as "2023/01/05", then normalized to "2023/1/5". A
     * ParseException prints its stack trace and gives "".
     */
    public static String convertDateFormat(String updateTime) {
        TraceWeaver.i(119826);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long lcc_time = sdr.parse(updateTime).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lcc_time);
            String releaseformatDate = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
            String result = normalizeDateString(releaseformatDate);
            TraceWeaver.o(119826);
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(119826);
        return "";
    }

    /** Whether two times (ms) lie more than one minute apart. */
    public static boolean isMoreThanOneMinute(long previous, long later) {
        // Strictly more than 60000 ms: exactly one minute apart gives false, and a later time
        // before the earlier one makes the difference negative and also gives false.
        return (later - previous) > (1000 * 60);
    }
}
