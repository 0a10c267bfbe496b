/*
 * Holds two Base64-encoded constants and decodes them again on every call, turning the bytes into
 * a string with the platform default charset. The getters are crossed relative to the field names:
 * getFirstValue decodes VALUE_2 and getSecondValue decodes VALUE_1.
 */
package app.contenturi;

import android.util.Base64;

import com.dalreren.perftest.trace.TraceWeaver;

public class EncodedConstants {
    private final static String VALUE_1 = "QUVT";

    private final static String VALUE_2 = "QUVTL0dDTS9Ob1BhZGRpbmc=";

    public static String getFirstValue() {
        TraceWeaver.i(38144);
        byte[] decodedBytes = Base64.decode(VALUE_2.getBytes(), Base64.DEFAULT);
        String decodedString = new String(decodedBytes);
        TraceWeaver.o(38144);
        return decodedString;
    }

    public static String getSecondValue() {
        TraceWeaver.i(38145);
        byte[] decodedBytes = Base64.decode(VALUE_1.getBytes(), Base64.DEFAULT);
        String decodedString = new String(decodedBytes);
        TraceWeaver.o(38145);
        return decodedString;
    }
}
