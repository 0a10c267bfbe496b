/*
 * Bundles a list of unread MsgDtoP messages with the friend's UserInfoDtoP and a ConversationInfo,
 * under protostuff tags 1 to 3. SendMsgFromApkClientRsp embeds one of these under its own tag 2,
 * so changing the tags here also changes how that response is encoded. The accessors store and
 * return references directly, each wrapped in TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UnReadRecordRsp {
  /**
   * Any of the three fields stays null if its setter was never called; the getters return whatever
   * was stored without substituting defaults.
   */
  @Tag(1)
  private List<MsgDtoP> unReadMsgs;
  @Tag(2)
  private UserInfoDtoP friendInfo;
  @Tag(3)
  private ConversationInfo conversationInfo;

  public void setConversationInfo(ConversationInfo conversationInfo) {
    TraceWeaver.i(58870);
    this.conversationInfo = conversationInfo;
    TraceWeaver.o(58870);
  }

  public void setFriendInfo(UserInfoDtoP friendInfo) {
    TraceWeaver.i(58884);
    this.friendInfo = friendInfo;
    TraceWeaver.o(58884);
  }

  public void setUnReadMsgs(List<MsgDtoP> unReadMsgs) {
    TraceWeaver.i(58875);
    this.unReadMsgs = unReadMsgs;
    TraceWeaver.o(58875);
  }

  public UnReadRecordRsp() {
    TraceWeaver.i(58865);
    TraceWeaver.o(58865);
  }

  public ConversationInfo getConversationInfo() {
    TraceWeaver.i(58868);
    ConversationInfo conversationInfo = this.conversationInfo;
    TraceWeaver.o(58868);
    return conversationInfo;
  }

  public UserInfoDtoP getFriendInfo() {
    TraceWeaver.i(58879);
    UserInfoDtoP friendInfo = this.friendInfo;
    TraceWeaver.o(58879);
    return friendInfo;
  }

  public List<MsgDtoP> getUnReadMsgs() {
    TraceWeaver.i(58872);
    List<MsgDtoP> unReadMsgs = this.unReadMsgs;
    TraceWeaver.o(58872);
    return unReadMsgs;
  }

  @Override
  public String toString() {
    TraceWeaver.i(58866);
    StringBuilder sb = new StringBuilder();
    sb.append("UnReadRecordRsp{");
    sb.append("unReadMsgs=");
    // Nested values are printed through their own toString methods, or as null when unset.
    sb.append(this.unReadMsgs);
    sb.append(", friendInfo=");
    sb.append(this.friendInfo);
    sb.append(", conversationInfo=");
    sb.append(this.conversationInfo);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(58866);
    return result;
  }
}
