/*
 * Returns two unread-message counts, count and allCount, as primitive ints under protostuff tags 1
 * and 2. Each is read and written through accessors wrapped in TraceWeaver.i and TraceWeaver.o.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UnReadMsgCountRsp {
  @Tag(1)
  private int count;
  /**
   * No relation between count and allCount is enforced here, and both default to 0 when never set.
   */
  @Tag(2)
  private int allCount;

  public void setAllCount(int allCount) {
    TraceWeaver.i(53572);
    this.allCount = allCount;
    TraceWeaver.o(53572);
  }

  public void setCount(int count) {
    TraceWeaver.i(53565);
    this.count = count;
    TraceWeaver.o(53565);
  }

  public UnReadMsgCountRsp() {
    TraceWeaver.i(53559);
    TraceWeaver.o(53559);
  }

  public int getAllCount() {
    TraceWeaver.i(53568);
    int allCount = this.allCount;
    TraceWeaver.o(53568);
    return allCount;
  }

  public int getCount() {
    TraceWeaver.i(53562);
    int count = this.count;
    TraceWeaver.o(53562);
    return count;
  }

  @Override
  public String toString() {
    TraceWeaver.i(53576);
    StringBuilder sb = new StringBuilder();
    sb.append("UnReadMsgCountRsp{");
    sb.append("count=");
    sb.append(this.count);
    sb.append(", allCount=");
    sb.append(this.allCount);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(53576);
    return result;
  }
}
