/*
 * Room type converters that store a Date column as epoch milliseconds, with -1 standing for null
 * in both directions.
 */
package app.tab2;

import androidx.room.TypeConverter;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Date;

public class DateConverters {

    @TypeConverter
    public static Date millisToDate(long l) {
        TraceWeaver.i(109400);
        // The value -1 maps to null; every other value, including 0 and other negatives, becomes a
        // Date that many milliseconds from the epoch.
        Date date =  l == -1 ? null : new Date(l);
        TraceWeaver.o(109400);
        return date;
    }

    @TypeConverter
    public static long dateToMillis(Date date) {
        TraceWeaver.i(109404);
        // A null Date is stored as -1. millisToDate turns -1 back into null.
        if (date == null) {
            TraceWeaver.o(109404);
            return -1;
        }
        long l = date.getTime();
        TraceWeaver.o(109404);
        return l;
    }
}
