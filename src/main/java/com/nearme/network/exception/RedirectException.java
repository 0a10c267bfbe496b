/*
 * Failure that wraps a cause and keeps a URL string, which getUrl returns unchanged; the code
 * comes from a BaseDALException cause, otherwise it is -1.
 */
package com.nearme.network.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class RedirectException extends BaseDALException {
  private final String mLstUrl;

  public RedirectException(String string, Throwable throwable) {
    super(throwable);
    TraceWeaver.i(99546);
    this.mLstUrl = string;
    TraceWeaver.o(99546);
  }

  public String getUrl() {
    TraceWeaver.i(99549);
    String string = this.mLstUrl;
    TraceWeaver.o(99549);
    return string;
  }
}
