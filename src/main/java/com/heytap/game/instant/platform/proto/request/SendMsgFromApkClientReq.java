/*
 * Holds nine protostuff-tagged fields, numbered 1 to 9, describing one message: friendId, msgType,
 * msgContent, msgExtra, conversationId, fOid, clientV, msgId and inviteId. All of them are strings
 * except fOid, which is a Long. Setters and getters only store and return values, each inside
 * TraceWeaver entry and exit calls with its own number. toString prints all nine fields. No method
 * checks that any field is set or well formed.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SendMsgFromApkClientReq {
    // 好友id
    @Tag(1)
    private String friendId;
    // 消息类型
    @Tag(2)
    private String msgType;
    // 消息体
    @Tag(3)
    private String msgContent;
    // 扩展消息
    @Tag(4)
    private String msgExtra;
    // 消息绑定的会话ID
    @Tag(5)
    private String conversationId;
    // 消息绑定的公众号ID
    @Tag(6)
    private Long fOid;
    // 客户端版本
    @Tag(7)
    private String clientV;
    // 消息id
    @Tag(8)
    private String msgId;
    // 邀请消息id
    @Tag(9)
    private String inviteId;


    public void setClientV(String clientV) {
        TraceWeaver.i(64951);
        this.clientV = clientV;
        TraceWeaver.o(64951);
    }


    public void setConversationId(String conversationId) {
        TraceWeaver.i(64957);
        this.conversationId = conversationId;
        TraceWeaver.o(64957);
    }


    public void setFriendId(String friendId) {
        TraceWeaver.i(64961);
        this.friendId = friendId;
        TraceWeaver.o(64961);
    }


    public void setInviteId(String inviteId) {
        TraceWeaver.i(64982);
        this.inviteId = inviteId;
        TraceWeaver.o(64982);
    }


    public void setMsgContent(String msgContent) {
        TraceWeaver.i(64971);
        this.msgContent = msgContent;
        TraceWeaver.o(64971);
    }


    public void setMsgExtra(String msgExtra) {
        TraceWeaver.i(64976);
        this.msgExtra = msgExtra;
        TraceWeaver.o(64976);
    }


    public void setMsgId(String msgId) {
        TraceWeaver.i(64942);
        this.msgId = msgId;
        TraceWeaver.o(64942);
    }


    public void setMsgType(String msgType) {
        TraceWeaver.i(64966);
        this.msgType = msgType;
        TraceWeaver.o(64966);
    }


    /**
     * The accessors keep the field's lowercase f after the verb, as setfOid and getfOid; nullable
     * Long values are stored as is.
     */
    public void setfOid(Long fOid) {
        TraceWeaver.i(64947);
        this.fOid = fOid;
        TraceWeaver.o(64947);
    }



    /**
     * Only records trace entry and exit, so all nine fields start out null.
     */
    public SendMsgFromApkClientReq() {
        TraceWeaver.i(64931);
        TraceWeaver.o(64931);
    }

    public String getClientV() {
        TraceWeaver.i(64950);
        String clientV = this.clientV;
        TraceWeaver.o(64950);
        return clientV;
    }

    public String getConversationId() {
        TraceWeaver.i(64954);
        String conversationId = this.conversationId;
        TraceWeaver.o(64954);
        return conversationId;
    }

    public String getFriendId() {
        TraceWeaver.i(64960);
        String friendId = this.friendId;
        TraceWeaver.o(64960);
        return friendId;
    }

    public String getInviteId() {
        TraceWeaver.i(64980);
        String inviteId = this.inviteId;
        TraceWeaver.o(64980);
        return inviteId;
    }

    public String getMsgContent() {
        TraceWeaver.i(64970);
        String msgContent = this.msgContent;
        TraceWeaver.o(64970);
        return msgContent;
    }

    public String getMsgExtra() {
        TraceWeaver.i(64975);
        String msgExtra = this.msgExtra;
        TraceWeaver.o(64975);
        return msgExtra;
    }

    public String getMsgId() {
        TraceWeaver.i(64939);
        String msgId = this.msgId;
        TraceWeaver.o(64939);
        return msgId;
    }

    public String getMsgType() {
        TraceWeaver.i(64964);
        String msgType = this.msgType;
        TraceWeaver.o(64964);
        return msgType;
    }

    /**
     * Returns the boxed Long, which is null until setfOid has been called with a value.
     */
    public Long getfOid() {
        TraceWeaver.i(64945);
        Long fOid = this.fOid;
        TraceWeaver.o(64945);
        return fOid;
    }


    @Override
    public String toString() {
        TraceWeaver.i(64935);
        // String fields are quoted and fOid is not, so a request with nothing set prints
        // friendId='null' and so on, with fOid=null bare.
        String result = "SendMsgFromApkClientReq{friendId='" + this.friendId + "', msgType='" + this.msgType + "', msgContent='" + this.msgContent + "', msgExtra='" + this.msgExtra + "', conversationId='" + this.conversationId + "', fOid=" + this.fOid + ", clientV='" + this.clientV + "', msgId='" + this.msgId + "', inviteId='" + this.inviteId + "'}";
        TraceWeaver.o(64935);
        return result;
    }
}
