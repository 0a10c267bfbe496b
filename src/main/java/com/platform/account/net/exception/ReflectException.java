/*
 * Unchecked exception with an optional message and cause; each of its four constructors hands
 * these to RuntimeException, then brackets an empty body with TraceWeaver calls.
 */
package com.platform.account.net.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class ReflectException extends RuntimeException {
  private static final long serialVersionUID = -6213149635297151442L;

  public ReflectException(String message) {
    super(message);
    TraceWeaver.i(30382);
    TraceWeaver.o(30382);
  }

  public ReflectException(String message, Throwable cause) {
    super(message, cause);
    TraceWeaver.i(30389);
    TraceWeaver.o(30389);
  }

  public ReflectException() {
    TraceWeaver.i(30393);
    TraceWeaver.o(30393);
  }

  public ReflectException(Throwable cause) {
    super(cause);
    TraceWeaver.i(30395);
    TraceWeaver.o(30395);
  }
}
