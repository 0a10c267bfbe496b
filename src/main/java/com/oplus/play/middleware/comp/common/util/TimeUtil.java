package com.oplus.play.middleware.comp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time texts ("yyyy-MM-dd HH:mm:ss") for display.
 */
public class TimeUtil {

    /**
     * The day of a server time text as "yyyy/MM/dd", as the other voucher lists show it; a text in
     * another form is shown as it came.
     */
    public static String formatTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
