/*
 * Returns one conversation as a protostuff message: a String id under Tag 1 and a ConversationInfo
 * under Tag 2, stored and returned through traced accessors.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMConversaionRsp {


    /**
     * Unlike the Long identifiers of the other IM responses, this id is a String, so it is passed
     * through without any numeric conversion.
     */
    @Tag(1)
    private String id;  //cid
    @Tag(2)
    private ConversationInfo conversation; //会话数据详情

    /**
     * Keeps the caller's ConversationInfo reference, so getConversation returns the same object.
     */
    public void setConversation(ConversationInfo conversation) {
        TraceWeaver.i(55983);
        this.conversation = conversation;
        TraceWeaver.o(55983);
    }

    public void setId(String id) {
        TraceWeaver.i(55985);
        this.id = id;
        TraceWeaver.o(55985);
    }

    public IMConversaionRsp() {
        TraceWeaver.i(55975);
        TraceWeaver.o(55975);
    }

    public ConversationInfo getConversation() {
        TraceWeaver.i(55980);
        ConversationInfo conversation = this.conversation;
        TraceWeaver.o(55980);
        return conversation;
    }

    public String getId() {
        TraceWeaver.i(55984);
        String id = this.id;
        TraceWeaver.o(55984);
        return id;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55977);
        String text = "IMConversaionRsp{fOid=" + id + ", conversation=" + conversation + '}';
        TraceWeaver.o(55977);
        return text;
    }
}
