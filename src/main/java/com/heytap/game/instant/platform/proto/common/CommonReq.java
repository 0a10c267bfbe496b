/*
 * Wraps a request as a numeric message id, a payload of bytes and a version string. The payload is
 * kept as a protostuff ByteString, so any inner message is encoded and decoded elsewhere and this
 * class never looks inside it. The accessors only store and return the three values.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class CommonReq {
    /**
     * msgId is a primitive int, so an unset id reads as 0. In CommonRsp, by contrast, msgId is a
     * nullable Integer.
     */
    @Tag(1)
    private int msgId;
    @Tag(2)
    private ByteString msgContent;
    @Tag(3)
    private String version;

    public void setMsgContent(ByteString msgContent) {
        TraceWeaver.i(53013);
        this.msgContent = msgContent;
        TraceWeaver.o(53013);
    }

    public void setMsgId(int msgId) {
        TraceWeaver.i(53001);
        this.msgId = msgId;
        TraceWeaver.o(53001);
    }

    public void setVersion(String version) {
        TraceWeaver.i(52993);
        this.version = version;
        TraceWeaver.o(52993);
    }

    public CommonReq() {
        TraceWeaver.i(52989);
        TraceWeaver.o(52989);
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(53007);
        ByteString msgContent = this.msgContent;
        TraceWeaver.o(53007);
        return msgContent;
    }

    public int getMsgId() {
        TraceWeaver.i(52997);
        int msgId = this.msgId;
        TraceWeaver.o(52997);
        return msgId;
    }

    public String getVersion() {
        TraceWeaver.i(52991);
        String version = this.version;
        TraceWeaver.o(52991);
        return version;
    }

    /**
     * msgContent is appended through ByteString's own toString and is not decoded. version is the
     * only field printed in quotes.
     */
    @Override
    public String toString() {
        TraceWeaver.i(53019);
        StringBuilder sb = new StringBuilder();
        sb.append("CommonReq{msgId=");
        sb.append(this.msgId);
        sb.append(", msgContent=");
        sb.append(this.msgContent);
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(53019);
        return result;
    }
}
