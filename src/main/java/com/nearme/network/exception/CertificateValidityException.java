/*
 * Error with a fixed code of 412 and the given message, wrapping nothing.
 */
package com.nearme.network.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class CertificateValidityException extends BaseDALException {
  public CertificateValidityException(String string) {
    super(string, 412);
    TraceWeaver.i(99514);
    TraceWeaver.o(99514);
  }
}
