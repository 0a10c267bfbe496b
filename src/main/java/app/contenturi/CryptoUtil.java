/*
 * Encrypts a string under a given key and returns the ciphertext as upper-case hex. It also tells
 * whether the package serving a host declares a meta-data version code of at least 313.
 * encryptToHex converts both strings to bytes, encrypt builds the cipher from names supplied by
 * EncodedConstants, and toHex renders the bytes. Any failure along that path is logged and yields
 * null.
 */
package app.contenturi;

import android.content.Context;

import log.ExceptionLogger;

import com.dalreren.perftest.trace.TraceWeaver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    private static final String HEX = "0123456789ABCDEF";

    public static String encryptToHex(boolean useIv, String key, String data) {
        TraceWeaver.i(35353);
        try {
            // Both strings are converted with the platform default charset. With useIv, a key
            // shorter than 16 bytes makes building the IV throw, which lands in the catch below
            // and returns null.
            String hex = toHex(encrypt(useIv, key.getBytes(), data.getBytes()));
            TraceWeaver.o(35353);
            return hex;
        } catch (Throwable t) {
            ExceptionLogger.logException(t);
            TraceWeaver.o(35353);
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        TraceWeaver.i(35367);
        if (bytes == null) {
            TraceWeaver.o(35367);
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign extension of negative bytes. For 0xA5 (-91)
            // the high nibble gives 10, 'A', and the low one 5, '5', so each byte yields exactly
            // two characters.
            stringBuffer.append(HEX.charAt((bytes[i] >> 4) & 15));
            stringBuffer.append(HEX.charAt(bytes[i] & 15));
        }
        String hex = stringBuffer.toString();
        TraceWeaver.o(35367);
        return hex;
    }

    protected static boolean isVersionSupported(Context context, String host) {
        TraceWeaver.i(35374);
        boolean supported = false;
        if (PackageHelper.getMetaDataInt(context, "oaps_version_code", AppConfig2.getPackageForHost(host)) >= 313) {
            supported = true;
        }
        TraceWeaver.o(35374);
        return supported;
    }

    // With useIv the first 16 key bytes also serve as the IV.
    private static byte[] encrypt(boolean useIv, byte[] key, byte[] data) throws Exception {
        TraceWeaver.i(35359);
        String secondValue = EncodedConstants.getSecondValue();
        String firstValue = EncodedConstants.getFirstValue();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, secondValue);
        Cipher cipher = null;
        if (useIv) {
            cipher = Cipher.getInstance(firstValue);
            cipher.init(1, secretKeySpec, new IvParameterSpec(secretKeySpec.getEncoded(), 0, 16));
        } else {
            cipher = Cipher.getInstance(secondValue);
            cipher.init(1, secretKeySpec);
        }
        byte[] encrypted = cipher.doFinal(data);
        TraceWeaver.o(35359);
        return encrypted;
    }
}
