/*
 * A protostuff-tagged pair made of a message list and an end flag. Instances can be built empty
 * and filled through setters, or filled in one step through the two-argument constructor. Both
 * routes assign the same two fields, and every method is wrapped in a matched TraceWeaver.i/o
 * pair.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class OperationMessageList {
    /**
     * A raw List with no element type, so the compiler does not check what is added to it. Callers
     * must cast elements when reading them back.
     */
    @Tag(1)
    private List msgList;

    /**
     * A primitive boolean, so it defaults to false when unset.
     */
    @Tag(2)
    private boolean end;

    public void setEnd(boolean end) {
        TraceWeaver.i(50856);
        this.end = end;
        TraceWeaver.o(50856);
    }

    public void setMsgList(List msgList) {
        TraceWeaver.i(50843);
        this.msgList = msgList;
        TraceWeaver.o(50843);
    }

    public OperationMessageList() {
        TraceWeaver.i(50823);
        TraceWeaver.o(50823);
    }

    /**
     * It stores both arguments directly, with no copy of the list and no null check.
     */
    public OperationMessageList(List msgList, boolean end) {
        TraceWeaver.i(50829);
        this.msgList = msgList;
        this.end = end;
        TraceWeaver.o(50829);
    }

    /**
     * The accessor is named getEnd rather than isEnd. Code that relies on bean naming must use
     * this name.
     */
    public boolean getEnd() {
        TraceWeaver.i(50850);
        boolean end = this.end;
        TraceWeaver.o(50850);
        return end;
    }

    public List getMsgList() {
        TraceWeaver.i(50838);
        List msgList = this.msgList;
        TraceWeaver.o(50838);
        return msgList;
    }

    public String toString() {
        TraceWeaver.i(50861);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OperationMessageList{msgList=");
        stringBuilder.append(this.msgList);
        stringBuilder.append(", end=");
        stringBuilder.append(this.end);
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(50861);
        return toString;
    }
}
