/*
 * Groups two lists that are returned together: unread-friend entries under protostuff tag 1 and
 * unread conversations under tag 2. The setters keep the caller's list references and the getters
 * return them unchanged, with each method wrapped in TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.common.UnReadFriendDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendRsp {
  /**
   * Nothing in this class ties the two lists together; they may differ in length or order, and
   * either may be null when never set.
   */
  @Tag(1)
  private List<UnReadFriendDtoP> unReadFriends;
  @Tag(2)
  private List<UnReadConversation> unReadConversations;

  public void setUnReadConversations(List<UnReadConversation> unReadConversations) {
    TraceWeaver.i(65925);
    this.unReadConversations = unReadConversations;
    TraceWeaver.o(65925);
  }

  public void setUnReadFriends(List<UnReadFriendDtoP> unReadFriends) {
    TraceWeaver.i(65927);
    this.unReadFriends = unReadFriends;
    TraceWeaver.o(65927);
  }

  public UnReadFriendRsp() {
    TraceWeaver.i(65923);
    TraceWeaver.o(65923);
  }

  public List<UnReadConversation> getUnReadConversations() {
    TraceWeaver.i(65924);
    List<UnReadConversation> unReadConversations = this.unReadConversations;
    TraceWeaver.o(65924);
    return unReadConversations;
  }

  public List<UnReadFriendDtoP> getUnReadFriends() {
    TraceWeaver.i(65926);
    List<UnReadFriendDtoP> unReadFriends = this.unReadFriends;
    TraceWeaver.o(65926);
    return unReadFriends;
  }

  @Override
  public String toString() {
    TraceWeaver.i(65928);
    StringBuilder sb = new StringBuilder();
    sb.append("UnReadFriendRsp{");
    sb.append("unReadFriends=");
    // Each list is rendered by its own toString, or as null when unset.
    sb.append(this.unReadFriends);
    sb.append(", unReadConversations=");
    sb.append(this.unReadConversations);
    sb.append('}');
    String result = sb.toString();
    TraceWeaver.o(65928);
    return result;
  }
}
