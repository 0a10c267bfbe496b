/*
 * Error with a fixed code of 1001 and the given message, wrapping nothing.
 */
package com.nearme.network.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class ProxyCertificateException extends BaseDALException {
  public ProxyCertificateException(String string) {
    super(string, 1001);
    TraceWeaver.i(99535);
    TraceWeaver.o(99535);
  }
}
