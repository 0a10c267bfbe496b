/*
 * Wraps a single opaque ByteString payload under protostuff tag 1, and nothing here reads or
 * checks what is inside it.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class Ready{
    @Tag(1)
    private ByteString content;

    public void setContent(ByteString content){
        TraceWeaver.i(55534);
        this.content = content;
        TraceWeaver.o(55534);
    }

    public Ready() {
        TraceWeaver.i(55529);
        TraceWeaver.o(55529);
    }

    public ByteString getContent() {
        TraceWeaver.i(55531);

        TraceWeaver.o(55531);
        return content;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55537);
        // A null payload prints as content=null; otherwise the ByteString's own toString is used.
        String s = "Ready{" +
                "content=" + content +
                '}';
        TraceWeaver.o(55537);
        return s;
    }
}
