/*
 * Carries one chat message under protostuff tags 1 to 8: its id, a type text, a send time, the
 * content, the sender in two forms (a text id and a Long oid), a conversation id and an invite id.
 * Every field is an object type, so any of them may be null. Nothing here ties the two sender
 * fields together or checks one against the other. Setters and getters only store and return
 * single fields.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MsgDtoP {
    /**
     * 消息id
     */
    @Tag(1)
    private String msgId;
    /**
     * 消息类型
     */
    @Tag(2)
    private String msgType;
    /**
     * 消息发送时间
     */
    @Tag(3)
    private Long msgTime;
    /**
     * 消息内容
     */
    @Tag(4)
    private String content;
    /**
     * 发送人id
     */
    @Tag(5)
    private String senderId;
    /**
     * 发送人oid
     */
    @Tag(6)
    private Long senderOid;
    /**
     * 会话id
     */
    @Tag(7)
    private String conversationId;
    /**
     * 邀请id
     */
    @Tag(8)
    private String inviteId;



    public void setContent(String content) {
        TraceWeaver.i(50388);
        this.content = content;
        TraceWeaver.o(50388);
    }

    public void setConversationId(String conversationId) {
        TraceWeaver.i(50348);
        this.conversationId = conversationId;
        TraceWeaver.o(50348);
    }

    /**
     * inviteId is not checked against msgType, so a message of any type may carry one or leave it
     * null.
     */
    public void setInviteId(String inviteId) {
        TraceWeaver.i(50405);
        this.inviteId = inviteId;
        TraceWeaver.o(50405);
    }

    public void setMsgId(String msgId) {
        TraceWeaver.i(50357);
        this.msgId = msgId;
        TraceWeaver.o(50357);
    }

    /**
     * msgTime is a nullable Long and its unit is not fixed here; a caller that compares or sorts
     * by time must handle null before unboxing.
     */
    public void setMsgTime(Long msgTime) {
        TraceWeaver.i(50376);
        this.msgTime = msgTime;
        TraceWeaver.o(50376);
    }

    public void setMsgType(String msgType) {
        TraceWeaver.i(50367);
        this.msgType = msgType;
        TraceWeaver.o(50367);
    }

    public void setSenderId(String senderId) {
        TraceWeaver.i(50398);
        this.senderId = senderId;
        TraceWeaver.o(50398);
    }

    /**
     * senderOid is set apart from senderId; setting one neither updates nor clears the other, so a
     * caller that fills both must call both setters.
     */
    public void setSenderOid(Long senderOid) {
        TraceWeaver.i(50341);
        this.senderOid = senderOid;
        TraceWeaver.o(50341);
    }

    public MsgDtoP() {
        TraceWeaver.i(50330);
        TraceWeaver.o(50330);
    }

    public String getContent() {
        TraceWeaver.i(50380);
        String content = this.content;
        TraceWeaver.o(50380);
        return content;
    }

    public String getConversationId() {
        TraceWeaver.i(50344);
        String conversationId = this.conversationId;
        TraceWeaver.o(50344);
        return conversationId;
    }

    public String getInviteId() {
        TraceWeaver.i(50400);
        String inviteId = this.inviteId;
        TraceWeaver.o(50400);
        return inviteId;
    }

    public String getMsgId() {
        TraceWeaver.i(50353);
        String msgId = this.msgId;
        TraceWeaver.o(50353);
        return msgId;
    }

    public Long getMsgTime() {
        TraceWeaver.i(50373);
        Long msgTime = this.msgTime;
        TraceWeaver.o(50373);
        return msgTime;
    }

    public String getMsgType() {
        TraceWeaver.i(50362);
        String msgType = this.msgType;
        TraceWeaver.o(50362);
        return msgType;
    }

    public String getSenderId() {
        TraceWeaver.i(50393);
        String senderId = this.senderId;
        TraceWeaver.o(50393);
        return senderId;
    }

    public Long getSenderOid() {
        TraceWeaver.i(50337);
        Long senderOid = this.senderOid;
        TraceWeaver.o(50337);
        return senderOid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(50333);
        // msgTime and senderOid print unquoted and the text fields print single-quoted, e.g.
        // msgTime=null, senderOid=42 for a message where only senderOid is set.
        String result = "MsgDtoP{msgId='" + this.msgId + "', msgType='" + this.msgType + "', msgTime=" + this.msgTime + ", content='" + this.content + "', senderId='" + this.senderId + "', senderOid=" + this.senderOid + ", conversationId='" + this.conversationId + "', inviteId='" + this.inviteId + "'}";
        TraceWeaver.o(50333);
        return result;
    }
}
