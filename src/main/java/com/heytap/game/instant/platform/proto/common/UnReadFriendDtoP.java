/*
 * Bundles unread state for one user, serialized by protostuff with plain setters and getters: a
 * UserInfoDtoP, an unread message count, the last message and a list of messages.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UnReadFriendDtoP {
    @Tag(1)
    private UserInfoDtoP userInfo;
    /**
     * Boxed Integer with no default, so it reads as null until set.
     */
    @Tag(2)
    private Integer unReadMsgCount;
    @Tag(3)
    private MsgDtoP lastMsg;
    @Tag(4)
    private List<MsgDtoP> allMsgs;

    /**
     * Keeps the caller's list itself, so later changes to that list show through getAllMsgs.
     */
    public void setAllMsgs(List<MsgDtoP> allMsgs) {
        TraceWeaver.i(63697);
        this.allMsgs = allMsgs;
        TraceWeaver.o(63697);
    }

    public void setLastMsg(MsgDtoP lastMsg) {
        TraceWeaver.i(63694);
        this.lastMsg = lastMsg;
        TraceWeaver.o(63694);
    }

    /**
     * Stores null as given, unlike the matching setter in UnReadConversation, so code reading
     * getUnReadMsgCount here has to handle null.
     */
    public void setUnReadMsgCount(Integer unReadMsgCount) {
        TraceWeaver.i(63691);
        this.unReadMsgCount = unReadMsgCount;
        TraceWeaver.o(63691);
    }

    public void setUserInfo(UserInfoDtoP userInfo) {
        TraceWeaver.i(63688);
        this.userInfo = userInfo;
        TraceWeaver.o(63688);
    }

    public UnReadFriendDtoP() {
        TraceWeaver.i(63682);
        TraceWeaver.o(63682);
    }

    public List<MsgDtoP> getAllMsgs() {
        TraceWeaver.i(63695);
        List<MsgDtoP> result = this.allMsgs;
        TraceWeaver.o(63695);
        return result;
    }

    public MsgDtoP getLastMsg() {
        TraceWeaver.i(63692);
        MsgDtoP result = this.lastMsg;
        TraceWeaver.o(63692);
        return result;
    }

    public Integer getUnReadMsgCount() {
        TraceWeaver.i(63690);
        Integer result = this.unReadMsgCount;
        TraceWeaver.o(63690);
        return result;
    }

    public UserInfoDtoP getUserInfo() {
        TraceWeaver.i(63687);
        UserInfoDtoP result = this.userInfo;
        TraceWeaver.o(63687);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(63685);
        String result = "UnReadFriendDtoP{userInfo=" + this.userInfo + ", unReadMsgCount=" + this.unReadMsgCount + ", lastMsg=" + this.lastMsg + ", allMsgs=" + this.allMsgs + "}";
        TraceWeaver.o(63685);
        return result;
    }
}
