/*
 * Network failure built from a response, a cause, or both, with its own error code that overrides
 * the base one. The code is the response code if a response is given, else a BaseDALException
 * cause's code, else -1. getResponseCode returns that same value.
 */
package com.nearme.network.internal;

import com.nearme.network.exception.BaseDALException;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetWorkError extends BaseDALException {
  private int errorCode;
  private NetworkResponse networkResponse;

  /**
   * No cause and no base message are set here; a null response leaves the code at -1.
   */
  public NetWorkError(NetworkResponse networkResponse) {
    TraceWeaver.i(99594);
    this.errorCode = -1;
    if (networkResponse != null) {
      this.networkResponse = networkResponse;
      this.errorCode = networkResponse.getCode();
    }
    TraceWeaver.o(99594);
  }

  @Override
  public String getMessage() {
    String string;
    TraceWeaver.i(99612);
    if (this.mThrowable == null) {
      try {
        if (this.networkResponse != null && this.networkResponse.getData() != null) {
          // Code and body are joined with no separator, so code 500 and body "busy" give "network
          // error#responseCode:500busy".
          string = "network error#responseCode:" + this.networkResponse.getCode() + new String(this.networkResponse.getData(), StandardCharsets.UTF_8);
          TraceWeaver.o(99612);
          return string;
        }
      } catch (IOException e2) {
        // A failed body read is only printed, and the base message is returned instead; that
        // message is null for the response-only constructor.
        e2.printStackTrace();
      }
      string = super.getMessage();
      TraceWeaver.o(99612);
      return string;
    }
    string = super.getMessage();
    TraceWeaver.o(99612);
    return string;
  }

  public NetWorkError(Throwable throwable) {
    super(throwable);
    TraceWeaver.i(99598);
    this.errorCode = -1;
    if (throwable instanceof BaseDALException) {
      this.errorCode = ((BaseDALException) throwable).getErrorCode();
    }
    TraceWeaver.o(99598);
  }

  public NetWorkError(Throwable throwable, NetworkResponse networkResponse) {
    // A response code, when present, overrides whatever code the cause supplied.
    this(throwable);
    TraceWeaver.i(99602);
    if (networkResponse != null) {
      this.networkResponse = networkResponse;
      this.errorCode = networkResponse.getCode();
    }
    TraceWeaver.o(99602);
  }

  @Override
  public int getErrorCode() {
    TraceWeaver.i(99604);
    int n2 = this.errorCode;
    TraceWeaver.o(99604);
    return n2;
  }

  public int getResponseCode() {
    TraceWeaver.i(99607);
    int n2 = this.getErrorCode();
    TraceWeaver.o(99607);
    return n2;
  }

  /**
   * Needs a response; with none the field is null and this throws NullPointerException.
   */
  public final Map<String, String> getResponseHeaders() {
    TraceWeaver.i(99609);
    Map<String, String> map = this.networkResponse.headers();
    TraceWeaver.o(99609);
    return map;
  }
}
