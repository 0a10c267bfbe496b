package mapper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a value handed to the games (the user's oid) as Base64 of its UTF-8 bytes, on one line.
 */
public final class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
