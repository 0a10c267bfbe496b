/*
 * Carries a ByteString payload from a sender together with a flag that the constructor turns on by
 * default, which the constructor's comment says excludes the sender's own copy.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class MultiCastReq{
    @Tag(1)
    private ByteString msgContent;

    /**
     * A primitive boolean, so it can never be null, and an instance built with the constructor
     * reads true until changed.
     */
    @Tag(2)
    private boolean excepteSelf;

    public MultiCastReq() {
        TraceWeaver.i(67527);
        //默认排除自己的消息
        excepteSelf = true;
        TraceWeaver.o(67527);
    }

    public ByteString getMsgContent() {
        TraceWeaver.i(67528);

        TraceWeaver.o(67528);
        return msgContent;
    }

    public boolean isExcepteSelf() {
        TraceWeaver.i(67530);

        TraceWeaver.o(67530);
        return excepteSelf;
    }

    /**
     * Callers who want the sender included must call this with false explicitly, because the
     * constructor has already set the flag to true.
     */
    public void setExcepteSelf(boolean excepteSelf) {
        TraceWeaver.i(67531);
        this.excepteSelf = excepteSelf;
        TraceWeaver.o(67531);
    }

    public void setMsgContent(ByteString msgContent) {
        TraceWeaver.i(67529);
        this.msgContent = msgContent;
        TraceWeaver.o(67529);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67532);
        String s = "MultiCastReq{" +
                "msgContent=" + msgContent +
                ", excepteSelf=" + excepteSelf +
                '}';
        TraceWeaver.o(67532);
        return s;
    }
}
