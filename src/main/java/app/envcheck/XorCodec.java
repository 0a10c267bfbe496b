/*
 * XORs each byte of the string's default-charset encoding with the low eight bits of the key, then
 * decodes the result. A null or empty input gives an empty string.
 */
package app.envcheck;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

public class XorCodec {
    public static String xor(String input, int xorKey) {
        TraceWeaver.i(40103);
        if (TextUtils.isEmpty(input)) {
            TraceWeaver.o(40103);
            return "";
        }
        // Applying it twice with the same key restores the bytes, but decoding between the two
        // steps can change bytes that are not valid in the charset.
        byte[] bytes = input.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey);
        }
        String result = new String(bytes);
        TraceWeaver.o(40103);
        return result;
    }
}
