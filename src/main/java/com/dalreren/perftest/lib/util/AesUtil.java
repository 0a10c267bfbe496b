package com.dalreren.perftest.lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the device identifiers the monitor keeps (serial, IMEI, MAC) with AES-GCM under a key
 * made once per install and kept in the monitor's preferences; the result is Base64 of IV and
 * ciphertext.
 */
public class AesUtil {
    private static final String KEY_PREF = "oapm_aes_key";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String data) throws Exception {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static synchronized byte[] key() {
        String stored = PreferencesUtil.getInstance().getString(KEY_PREF);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        PreferencesUtil.getInstance().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP));
        return key;
    }
}
