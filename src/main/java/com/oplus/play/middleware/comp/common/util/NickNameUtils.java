package com.oplus.play.middleware.comp.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a nickname for storage (Base64 of its UTF-8 bytes, so emoji and other characters
 * survive the JSON store) and decodes it back.
 */
public class NickNameUtils {

    public static String encode(String nickName) {
        if (nickName == null) {
            return null;
        }
        return Base64.encodeToString(nickName.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
