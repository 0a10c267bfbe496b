/*
 * Offers a static helper that ignores its Context and returns a constant string.
 */
package util;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ContextHelper {
  public static String getContextString(Context context) {
    TraceWeaver.i(38183);
    TraceWeaver.o(38183);
    return "";
  }
}
