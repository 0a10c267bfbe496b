/*
 * Bundles one conversation's unread state for protostuff serialization: its ConversationInfo, an
 * unread message count, the last message and a list of messages. Setters and getters pass values
 * straight through, except setUnReadMsgCount, which replaces null with zero.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UnReadConversation {
    @Tag(1)
    private ConversationInfo conversationInfo;
    /**
     * Boxed Integer that stays null on a new instance; only a call to setUnReadMsgCount guarantees
     * a non-null value.
     */
    @Tag(2)
    private Integer unReadMsgCount;
    @Tag(3)
    private MsgDtoP lastMsg;
    /**
     * Holds the caller's list reference, as lastMsg holds its object. The code does not check that
     * lastMsg is an element of allMsgs.
     */
    @Tag(4)
    private List<MsgDtoP> allMsgs;

    public void setAllMsgs(List<MsgDtoP> allMsgs) {
        TraceWeaver.i(60910);
        this.allMsgs = allMsgs;
        TraceWeaver.o(60910);
    }

    public void setConversationInfo(ConversationInfo conversationInfo) {
        TraceWeaver.i(60898);
        this.conversationInfo = conversationInfo;
        TraceWeaver.o(60898);
    }

    public void setLastMsg(MsgDtoP lastMsg) {
        TraceWeaver.i(60905);
        this.lastMsg = lastMsg;
        TraceWeaver.o(60905);
    }

    public void setUnReadMsgCount(Integer count) {
        TraceWeaver.i(60901);
        // Turns a missing count into 0. For example, setUnReadMsgCount(null) followed by
        // getUnReadMsgCount() returns 0 rather than null.
        if (count == null) {
            count = 0;
        }
        this.unReadMsgCount = count;
        TraceWeaver.o(60901);
    }

    public UnReadConversation() {
        TraceWeaver.i(60890);
        TraceWeaver.o(60890);
    }

    public List<MsgDtoP> getAllMsgs() {
        TraceWeaver.i(60908);
        List<MsgDtoP> result = this.allMsgs;
        TraceWeaver.o(60908);
        return result;
    }

    public ConversationInfo getConversationInfo() {
        TraceWeaver.i(60896);
        ConversationInfo conversationInfo = this.conversationInfo;
        TraceWeaver.o(60896);
        return conversationInfo;
    }

    public MsgDtoP getLastMsg() {
        TraceWeaver.i(60903);
        MsgDtoP result = this.lastMsg;
        TraceWeaver.o(60903);
        return result;
    }

    public Integer getUnReadMsgCount() {
        TraceWeaver.i(60899);
        Integer result = this.unReadMsgCount;
        TraceWeaver.o(60899);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(60893);
        String result = "UnReadConversation{conversationInfo=" + this.conversationInfo + ", unReadMsgCount=" + this.unReadMsgCount + ", lastMsg=" + this.lastMsg + ", allMsgs=" + this.allMsgs + "}";
        TraceWeaver.o(60893);
        return result;
    }
}
