/*
 * Decodes Base64 text and returns the decoded bytes as a string in the platform default charset.
 */
package app.crypto;

import android.util.Base64;

import com.dalreren.perftest.trace.TraceWeaver;

public class Base64Helper {
     public static String decodeBase64(String input) {
         TraceWeaver.i(43677);
         String result = new String(Base64.decode(input.getBytes(), Base64.DEFAULT));
         TraceWeaver.o(43677);
         return result;
     }
}
