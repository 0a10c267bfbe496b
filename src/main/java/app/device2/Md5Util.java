/*
 * Computes lowercase MD5 hex strings, either all 32 characters or a 16-character middle slice.
 */
package app.device2;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {

    static String md5Short( String string) {
        TraceWeaver.i(23358);
        String md5String = md5Hex(string);
        if (!TextUtils.isEmpty(md5String))
            md5String = md5String.substring(8,24);
        TraceWeaver.o(23358);
        return md5String;
    }

    static String md5Hex( String string) {
        TraceWeaver.i(23366);
        String hexString = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update( string.getBytes());
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0 ; offset < b.length ; offset++) {
                i = b[offset];
                // Turns the signed byte into 0-255, e.g. -1 becomes 255, printed as "ff".
                if ( i < 0)
                    i += 256;
                // Pads values below 16 so every byte gives two characters, e.g. 10 becomes "0a".
                if ( i < 16)
                    buf.append("0");
                buf.append( Integer.toHexString(i));
            }
            hexString = buf.toString();
        } catch ( NoSuchAlgorithmException e) {
        }
        TraceWeaver.o(23366);
        return hexString;
    }

}
