/*
 * Derives a device identifier from a raw ID string and the device model: the string is reduced to
 * ASCII letters and digits, hashed together with the model, and returned as a prefixed short hash
 * followed by an encoded copy of it.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

public class DeviceIdHelper {

    private static String prefix;

    static {
        TraceWeaver.i(23419);
        prefix = "G0";
        TraceWeaver.o(23419);
    }

    /**
     * True for null or whitespace-only strings.
     */
    static boolean isBlank( String str) {
        TraceWeaver.i(23411);
        if ( str == null) {
            TraceWeaver.o(23411);
            return true;
        }
        boolean result = "".equals( str.trim());
        TraceWeaver.o(23411);
        return result;
    }

    @SuppressLint("DefaultLocale")
    public static String encode( String imeiValue) {
        TraceWeaver.i(23392);

        if ( isBlank( imeiValue)) {
            TraceWeaver.o(23392);
            // Blank input, null included, is returned unchanged.
            return imeiValue;
        }
        byte[] array = imeiValue.getBytes();
        for ( int i = 0; i < array.length; i++) {
            // Each byte outside 0-9, a-z and A-Z becomes '0'; e.g. "86-12" turns into "86012", and
            // a multibyte character turns into several zeros.
            if ( !isSafeChar(array[i]))
                array[i] = '0';
        }
        String md5Id = Md5Util.md5Short( Build.MODEL + new String(array));
        if ( TextUtils.isEmpty(md5Id))
            md5Id = "";
        // Result shape: "G0", the 16 hex characters, a comma, then ByteEncoder's output for those
        // characters.
        String deviceId = prefix
                + md5Id
                + ","
                + ByteEncoder.encode(md5Id.getBytes());
        TraceWeaver.o(23392);
        return deviceId;
    }

    private static boolean isSafeChar( byte c) {
        TraceWeaver.i(23405);
        if ( (c >= '0' && c <= '9') || ( c >= 'a' && c <= 'z') || ( c >= 'A' && c <= 'Z') ) {
            TraceWeaver.o(23405);
            return true;
        }
        TraceWeaver.o(23405);
        return false;
    }


}
