/*
 * Wraps a single list of CommonResDtoP entries under protostuff tag 1. The setter stores the
 * caller's list reference and the getter hands back that same reference, each wrapped in
 * TraceWeaver.i and TraceWeaver.o.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SummaryStatusRsp {
  @Tag(1)
  private List<CommonResDtoP> summaryStatus;

  public void setSummaryStatus(List<CommonResDtoP> summaryStatus) {
    TraceWeaver.i(69679);
    this.summaryStatus = summaryStatus;
    TraceWeaver.o(69679);
  }

  public SummaryStatusRsp() {
    TraceWeaver.i(69671);
    TraceWeaver.o(69671);
  }

  public List<CommonResDtoP> getSummaryStatus() {
    TraceWeaver.i(69676);
    List<CommonResDtoP> summaryStatus = this.summaryStatus;
    TraceWeaver.o(69676);
    return summaryStatus;
  }

  @Override
  public String toString() {
    TraceWeaver.i(69683);
    StringBuilder sb = new StringBuilder();
    sb.append("SummaryStatusRsp{");
    sb.append("summaryStatus=");
    // An unset list prints as null; otherwise the list's own toString supplies the text.
    sb.append(this.summaryStatus);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(69683);
    return result;
  }
}
