/*
 * Returns the outcome of a message sent from an APK client: a friend id and a conversation id, an
 * extra string, an acknowledgement flag with a reason code, and an UnReadRecordRsp holding unread
 * messages, friend info and conversation info. Protostuff serializes the fields under tag numbers
 * 1 to 6, so renumbering a tag changes the wire format that peers decode. Each setter and getter
 * brackets its work with TraceWeaver.i and TraceWeaver.o calls that use the same number.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SendMsgFromApkClientRsp {
  @Tag(1)
  private String friendId;
  @Tag(2)
  private UnReadRecordRsp unReadRecordRsp;
  @Tag(3)
  private String msgExtra;
  /**
   * ackResult and ackReason are primitives, so an instance where they were never set reports false
   * and 0 rather than null.
   */
  @Tag(4)
  private boolean ackResult;
  @Tag(5)
  private String conversationId;
  @Tag(6)
  private int ackReason;

  public void setAckReason(int ackReason) {
    TraceWeaver.i(69634);
    this.ackReason = ackReason;
    TraceWeaver.o(69634);
  }

  public void setAckResult(boolean ackResult) {
    TraceWeaver.i(69659);
    this.ackResult = ackResult;
    TraceWeaver.o(69659);
  }

  public void setConversationId(String conversationId) {
    TraceWeaver.i(69639);
    this.conversationId = conversationId;
    TraceWeaver.o(69639);
  }

  public void setFriendId(String friendId) {
    TraceWeaver.i(69651);
    this.friendId = friendId;
    TraceWeaver.o(69651);
  }

  public void setMsgExtra(String msgExtra) {
    TraceWeaver.i(69656);
    this.msgExtra = msgExtra;
    TraceWeaver.o(69656);
  }

  public void setUnReadRecordRsp(UnReadRecordRsp unReadRecordRsp) {
    TraceWeaver.i(69645);
    this.unReadRecordRsp = unReadRecordRsp;
    TraceWeaver.o(69645);
  }

  public SendMsgFromApkClientRsp() {
    TraceWeaver.i(69624);
    TraceWeaver.o(69624);
  }

  public int getAckReason() {
    TraceWeaver.i(69633);
    int ackReason = this.ackReason;
    TraceWeaver.o(69633);
    return ackReason;
  }

  public String getConversationId() {
    TraceWeaver.i(69637);
    String conversationId = this.conversationId;
    TraceWeaver.o(69637);
    return conversationId;
  }

  public String getFriendId() {
    TraceWeaver.i(69648);
    String friendId = this.friendId;
    TraceWeaver.o(69648);
    return friendId;
  }

  public String getMsgExtra() {
    TraceWeaver.i(69653);
    String msgExtra = this.msgExtra;
    TraceWeaver.o(69653);
    return msgExtra;
  }

  public UnReadRecordRsp getUnReadRecordRsp() {
    TraceWeaver.i(69641);
    UnReadRecordRsp unReadRecordRsp = this.unReadRecordRsp;
    TraceWeaver.o(69641);
    return unReadRecordRsp;
  }

  /**
   * Named isAckResult rather than getAckResult, following the JavaBeans convention for a primitive
   * boolean property.
   */
  public boolean isAckResult() {
    TraceWeaver.i(69658);
    boolean ackResult = this.ackResult;
    TraceWeaver.o(69658);
    return ackResult;
  }

  @Override
  public String toString() {
    TraceWeaver.i(69628);
    StringBuilder sb = new StringBuilder();
    sb.append("SendMsgFromApkClientRsp{friendId='");
    sb.append(this.friendId);
    sb.append('\'');
    sb.append(", unReadRecordRsp=");
    // The nested record is rendered by UnReadRecordRsp.toString, which appends its message list,
    // friend info and conversation info, or null when unset.
    sb.append(this.unReadRecordRsp);
    sb.append(", msgExtra='");
    sb.append(this.msgExtra);
    sb.append('\'');
    sb.append(", ackResult=");
    sb.append(this.ackResult);
    sb.append(", conversationId='");
    sb.append(this.conversationId);
    sb.append('\'');
    sb.append(", ackReason=");
    sb.append(this.ackReason);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(69628);
    return result;
  }
}
