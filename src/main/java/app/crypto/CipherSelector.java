/*
 * Picks between two CipherImpl decryption routines according to the running app's version code.
 */
package app.crypto;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public class CipherSelector {
    public static String decryptForAppVersion(Context context, String version, String cipherText) {
        TraceWeaver.i(42369);
        String result;
        // A version code of 10300 or higher uses decrypt; anything lower uses decryptLegacy.
        if (VersionInfo.getVersionCode(context) >= 10300) {
            result = CipherImpl.decrypt(version, cipherText);
        } else {
            result = CipherImpl.decryptLegacy(version, cipherText);
        }

        TraceWeaver.o(42369);
        return result;
    }
}
