package app.chat.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day, week and year boundaries (local time) for the chat's relative dates, and the day's time
 * and weekday texts shown with them.
 */
public final class DateHelper {
    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private DateHelper() {
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Today at 00:00:00.000. */
    public static Date getTodayStart() {
        return startOfToday().getTime();
    }

    /** Tomorrow at 00:00:00.000, the first moment after today. */
    public static Date getTodayEnd() {
        Calendar c = startOfToday();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** Yesterday at 00:00:00.000. */
    public static Date getYesterdayStart() {
        Calendar c = startOfToday();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /** Monday 00:00 of the current week; the week runs Monday to Sunday. */
    public static Date getWeekStart() {
        Calendar c = startOfToday();
        int daysSinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return c.getTime();
    }

    /** 1 January 00:00 of the current year. */
    public static Date getYearStart() {
        Calendar c = startOfToday();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /** The time of day as HH:mm. */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** The Chinese weekday name for 0 (Sunday) to 6 (Saturday). */
    public static String getWeekdayName(int dayIndex) {
        return WEEKDAY_NAMES[dayIndex];
    }
}
