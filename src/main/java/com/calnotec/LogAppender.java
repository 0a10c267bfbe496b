/*
 * Appends a message to the caller's builder, which stays changed, and then logs all of the
 * builder's text under the given tag.
 */
package com.calnotec;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.common.util.AcLogUtil;

public final class LogAppender {
  public static void appendAndLog(StringBuilder builder, String message, String tag) {
    TraceWeaver.i(13571);
    builder.append(message);
    AcLogUtil.i(tag, builder.toString());
    TraceWeaver.o(13571);
  }

}
