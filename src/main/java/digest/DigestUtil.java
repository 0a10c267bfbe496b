/*
 * Turns a string or a byte array into the lowercase hexadecimal text of its message digest.
 * digestString encodes the text as UTF-8 and passes the bytes to digestBytes, which hashes them
 * and formats the result through toHex. Errors are caught and their stack trace is printed instead
 * of being thrown. Callers then get null from digestString for an encoding error, or an empty
 * string from digestBytes when the algorithm is unavailable.
 */
package digest;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15, filled once in the static block below.
     */
    static final char[] HEX_DIGITS;

    static {
        TraceWeaver.i(43565);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        TraceWeaver.o(43565);
    }

    public static String toHex(byte[] bytesInput) {
        TraceWeaver.i(43556);
        if (bytesInput == null) {
            // Each return path calls TraceWeaver.o with the same id as the entry call, so every
            // enter has a matching exit; keep that pairing when adding returns.
            TraceWeaver.o(43556);
            return "";
        }
        // Each byte produces exactly two characters, so an empty array gives an empty string.
        char[] chars = new char[bytesInput.length * 2];
        int index = 0;
        for (byte b : bytesInput) {
            // The high nibble comes first, and the 0x0F mask removes the sign bits that the shift
            // copies from negative bytes; for example, -1 (0xFF) becomes "ff".
            chars[index++] = HEX_DIGITS[(b >> 4) & 0x0F];
            chars[index++] = HEX_DIGITS[b & 0x0F];
        }
        String strReturn = new String(chars);
        TraceWeaver.o(43556);
        return strReturn;
    }

    public static String digestString(String input) {
        TraceWeaver.i(43543);
        try {
            String res = digestBytes(input.getBytes("UTF-8"));
            TraceWeaver.o(43543);
            return res;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(43543);
        return null;

    }

    public static String digestBytes(byte[] bytesInput) {
        TraceWeaver.i(43550);
        try {
            // The algorithm is whatever name is passed here; if the platform does not know it, the
            // catch below returns an empty string.
            MessageDigest digest = MessageDigest.getInstance("");
            String strReturn = toHex(digest.digest(bytesInput));
            TraceWeaver.o(43550);
            return strReturn;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(43550);
        return "";
    }
}
