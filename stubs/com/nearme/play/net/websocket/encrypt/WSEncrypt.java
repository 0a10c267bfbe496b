package com.nearme.play.net.websocket.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the native library "WSEncrypt" (the lobby socket's signing functions that WSEncryptUtil declares
 * native), which the tree doesn't hold and no registry serves: plain Java functions of the same names. a encrypts a
 * text with the environment's guest key (AES, Base64), b signs a text with a key (HMAC-SHA256, hex),
 * nativeGetGuestKey gives the 16-character AES key of the release or the debug environment, d chooses the
 * environment a uses. The lobby socket's stand-in checks signatures with the same functions.
 */
public final class WSEncrypt {

    private static volatile boolean debug;

    private WSEncrypt() {
    }

    public static String a(String input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    nativeGetGuestKey(debug).getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String b(String input, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String nativeGetGuestKey(boolean isDebug) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("WSEncrypt guest key " + (isDebug ? "debug" : "release")).getBytes(StandardCharsets.UTF_8));
            return hex(digest).substring(0, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void d(boolean isDebug) {
        debug = isDebug;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
