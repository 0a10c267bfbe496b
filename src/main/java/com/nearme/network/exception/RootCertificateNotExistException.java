/*
 * Error with a fixed code of 1000 and the given message, wrapping nothing.
 */
package com.nearme.network.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class RootCertificateNotExistException extends BaseDALException {
  public RootCertificateNotExistException(String string) {
    super(string, 1000);
    TraceWeaver.i(99555);
    TraceWeaver.o(99555);
  }
}
