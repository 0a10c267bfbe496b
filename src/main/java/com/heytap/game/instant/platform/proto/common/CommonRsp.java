/*
 * Wraps a reply as a result string, a message id, a byte payload and a version string. It is
 * marked Serializable for Java serialization in addition to its protostuff tags. All four values
 * are stored and returned as given, and the payload bytes are not interpreted here.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

import java.io.Serializable;

public class CommonRsp implements Serializable {
    @Tag(1)
    private String ret;
    /**
     * msgId is a boxed Integer, so it can be null. Unboxing a null value from getMsgId into an int
     * throws NullPointerException.
     */
    @Tag(2)
    private Integer msgId;
    @Tag(3)
    private ByteString content;
    @Tag(4)
    private String version;

    /**
     * Keeps the given ByteString reference; this class adds no copying of its own.
     */
    public void setContent(ByteString content) {
        TraceWeaver.i(63665);
        this.content = content;
        TraceWeaver.o(63665);
    }

    public void setMsgId(Integer msgId) {
        TraceWeaver.i(63661);
        this.msgId = msgId;
        TraceWeaver.o(63661);
    }

    public void setRet(String ret) {
        TraceWeaver.i(63668);
        this.ret = ret;
        TraceWeaver.o(63668);
    }

    public void setVersion(String version) {
        TraceWeaver.i(63654);
        this.version = version;
        TraceWeaver.o(63654);
    }

    public CommonRsp() {
        TraceWeaver.i(63655);
        TraceWeaver.o(63655);
    }

    /**
     * Sets ret, msgId and content but leaves version null, so callers that need a version must
     * call setVersion afterwards.
     */
    public CommonRsp(String ret, Integer msgId, ByteString content) {
        TraceWeaver.i(63657);
        this.ret = ret;
        this.msgId = msgId;
        this.content = content;
        TraceWeaver.o(63657);
    }

    public ByteString getContent() {
        TraceWeaver.i(63664);
        ByteString content = this.content;
        TraceWeaver.o(63664);
        return content;
    }

    public Integer getMsgId() {
        TraceWeaver.i(63658);
        Integer msgId = this.msgId;
        TraceWeaver.o(63658);
        return msgId;
    }

    public String getRet() {
        TraceWeaver.i(63667);
        String ret = this.ret;
        TraceWeaver.o(63667);
        return ret;
    }

    public String getVersion() {
        TraceWeaver.i(63652);
        String version = this.version;
        TraceWeaver.o(63652);
        return version;
    }

    /**
     * Prints ret and version inside quotes and msgId and content without them. A null msgId shows
     * as msgId=null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(63670);
        StringBuilder sb = new StringBuilder();
        sb.append("CommonRsp{ret='");
        sb.append(this.ret);
        sb.append('\'');
        sb.append(", msgId=");
        sb.append(this.msgId);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(63670);
        return result;
    }
}
