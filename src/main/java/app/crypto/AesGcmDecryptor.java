/*
 * Decrypts hex-encoded AES-GCM ciphertext into a string: decryptHex turns the hex into bytes with
 * hexToBytes, builds a 12-byte IV from the key's own bytes, and hands both to aesGcmDecrypt, which
 * uses the same key bytes as the AES key.
 */
package app.crypto;

import com.dalreren.perftest.trace.TraceWeaver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Custom AES-GCM decryption
public class AesGcmDecryptor {

    // The IV is taken from the first 12 bytes of the key string
    public static String decryptHex(String key, String cipherHex) throws Throwable {
        TraceWeaver.i(42721);
        // Throws IllegalArgumentException if key.getBytes() yields fewer than 12 bytes.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes(), 0, 12);
        byte[] cipherBytes = hexToBytes(cipherHex);
        byte[] decryptedBytes = aesGcmDecrypt(key.getBytes(), cipherBytes, iv);
        String decryptedString = new String(decryptedBytes);
        TraceWeaver.o(42721);
        return decryptedString;
    }

    public static byte[] hexToBytes(String hex) {
        TraceWeaver.i(42737);
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each pair of hex digits becomes one byte, so "0aff" gives 10 then 255, stored as -1;
            // an odd trailing digit is ignored.
            bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        TraceWeaver.o(42737);
        return bytes;
    }

    private static byte[] aesGcmDecrypt(byte[] keyBytes, byte[] input, IvParameterSpec iv) throws Exception {
        TraceWeaver.i(42731);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // doFinal checks the GCM tag at the end of input and throws AEADBadTagException if it does
        // not match.
        byte[] decrypted = cipher.doFinal(input);
        TraceWeaver.o(42731);
        return decrypted;
    }
}
