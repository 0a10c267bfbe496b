/*
 * Formats a play count for display: below 10000 as plain digits, otherwise in units of 10000
 * followed by a space and 万.
 */
package app.media;

import com.dalreren.perftest.trace.TraceWeaver;

public class PlayCountFormatter {

    public static String formatCount(long playCount){
        TraceWeaver.i(90630);
        if (playCount < 10000){
            String s = playCount + "";
            TraceWeaver.o(90630);
            return  s ;
        }else {
            long wan = playCount / 10000;
            long pointPart = playCount % 10000;
            if (pointPart == 0){
                String s = wan + "\u0020" + "万";
                TraceWeaver.o(90630);
                return  s;
            }else {
                // Keeps one truncated decimal digit: 12345 gives 1 and 2345, then 2, so "1.2 万";
                // 10500 gives "1.0 万".
                pointPart = (pointPart/1000);
                String s = wan + "." + pointPart + "\u0020" + "万";
                TraceWeaver.o(90630);
                return  s;
            }
        }
    }
}
