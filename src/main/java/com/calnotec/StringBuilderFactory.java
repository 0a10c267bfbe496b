/*
 * Returns a new StringBuilder that starts with the given text; a null text appends the word null.
 */
package com.calnotec;

import com.dalreren.perftest.trace.TraceWeaver;

public final class StringBuilderFactory {
  public static StringBuilder newBuilder(String text) {
    TraceWeaver.i(13657);
    StringBuilder result = new StringBuilder().append(text);
    TraceWeaver.o(13657);
    return result;
  }

}
