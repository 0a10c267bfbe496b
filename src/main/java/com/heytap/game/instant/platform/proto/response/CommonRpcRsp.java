/*
 * Pairs a string ret and an Integer msgId with a raw byte payload. It relies on Java serialization
 * through Serializable rather than protostuff tags, and no serialVersionUID is declared. The
 * stream id is therefore computed from the class shape, so changing its members changes that id.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.Arrays;

public class CommonRpcRsp implements Serializable {

    private String ret;
    private Integer msgId;
    private byte[] content;

    /**
     * The array is stored by reference, not copied, so bytes the caller changes afterwards also
     * change this response.
     */
    public void setContent(byte[] content) {
        TraceWeaver.i(55965);
        this.content = content;
        TraceWeaver.o(55965);
    }

    public void setMsgId(Integer msgId) {
        TraceWeaver.i(55961);
        this.msgId = msgId;
        TraceWeaver.o(55961);
    }

    public void setRet(String ret) {
        TraceWeaver.i(55954);
        this.ret = ret;
        TraceWeaver.o(55954);
    }

    public CommonRpcRsp() {
        TraceWeaver.i(55941);
        TraceWeaver.o(55941);
    }

    public byte[] getContent() {
        TraceWeaver.i(55964);
        byte[] content = this.content;
        TraceWeaver.o(55964);
        return content;
    }

    public Integer getMsgId() {
        TraceWeaver.i(55958);
        Integer msgId = this.msgId;
        TraceWeaver.o(55958);
        return msgId;
    }

    public String getRet() {
        TraceWeaver.i(55951);
        String ret = this.ret;
        TraceWeaver.o(55951);
        return ret;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55967);
        // Arrays.toString prints each byte as a signed decimal, so bytes 1 and 0xFF give "[1,
        // -1]", and a null array prints "null".
        String s = "CommonRpcRsp{ret='" + this.ret + "', msgId=" + this.msgId + ", content=" + Arrays.toString(this.content) + '}';
        TraceWeaver.o(55967);
        return s;
    }

    public CommonRpcRsp(String ret, Integer msgId, byte[] content) {
        TraceWeaver.i(55946);
        this.ret = ret;
        this.msgId = msgId;
        this.content = content;
        TraceWeaver.o(55946);
    }
}
