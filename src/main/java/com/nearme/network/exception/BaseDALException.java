/*
 * Checked base exception that carries an integer error code and can wrap another throwable. The
 * code is -1 unless it is passed in or copied from a wrapped BaseDALException. When a throwable is
 * wrapped, getCause and getMessage answer from it, so the message is the inner message alone.
 * Without that override, the Throwable(Throwable) constructor would report the inner class name
 * plus its message.
 */
package com.nearme.network.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class BaseDALException extends Exception {
  private int errorCode;
  protected Throwable mThrowable;

  public BaseDALException() {
    TraceWeaver.i(99471);
    this.errorCode = -1;
    TraceWeaver.o(99471);
  }

  @Override
  public Throwable getCause() {
    TraceWeaver.i(99489);
    if (this.mThrowable != null) {
      Throwable throwable = this.mThrowable;
      TraceWeaver.o(99489);
      return throwable;
    }
    Throwable throwable = super.getCause();
    TraceWeaver.o(99489);
    return throwable;
  }

  @Override
  public String getMessage() {
    TraceWeaver.i(99493);
    if (this.mThrowable != null) {
      String string = this.mThrowable.getMessage();
      TraceWeaver.o(99493);
      return string;
    }
    String string = super.getMessage();
    TraceWeaver.o(99493);
    return string;
  }

  /**
   * The code is copied only from a BaseDALException; any other throwable, or null, keeps -1.
   */
  public BaseDALException(Throwable throwable) {
    super(throwable);
    TraceWeaver.i(99475);
    this.errorCode = -1;
    this.mThrowable = throwable;
    if (this.mThrowable instanceof BaseDALException) {
      this.errorCode = ((BaseDALException) this.mThrowable).getErrorCode();
    }
    TraceWeaver.o(99475);
  }

  public BaseDALException(Throwable throwable, int errorCode) {
    super(throwable);
    TraceWeaver.i(99480);
    this.mThrowable = throwable;
    this.errorCode = errorCode;
    TraceWeaver.o(99480);
  }

  /**
   * No throwable is kept here, so getMessage returns s itself and getCause falls back to the unset
   * Exception cause.
   */
  public BaseDALException(String s, int errorCode) {
    super(s);
    TraceWeaver.i(99483);
    this.errorCode = errorCode;
    TraceWeaver.o(99483);
  }

  public int getErrorCode() {
    TraceWeaver.i(99496);
    int i = this.errorCode;
    TraceWeaver.o(99496);
    return i;
  }
}
