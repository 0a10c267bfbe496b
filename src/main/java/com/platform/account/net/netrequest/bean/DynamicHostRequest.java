package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * a class that could create the model of dynamic host when request data
 */
@Keep
public class DynamicHostRequest extends BaseRequest<DynamicHostRequest> {

  /**
   * Signs in the constructor, after BaseRequest has set bizk and timestamp, so the signature
   * covers those values when the object is created.
   */
  public DynamicHostRequest() {
    TraceWeaver.i(30559);
    super.sign(this);
    TraceWeaver.o(30559);
  }

  @Override
  public String toString() {
    TraceWeaver.i(30562);
    String str = "DynamicHostRequest{bizk='" + getBizk() + '\'' + ", timestamp=" + getTimestamp() + ", sign='" + getSign() + '\'' + '}';
    TraceWeaver.o(30562);
    return str;
  }
}
