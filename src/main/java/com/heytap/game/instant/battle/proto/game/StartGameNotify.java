/*
 * Wraps one opaque ByteString payload under protostuff tag 1, with the same shape as Ready but as
 * a separate type.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class StartGameNotify{
    @Tag(1)
    private ByteString content;

    public void setContent(ByteString content){
        TraceWeaver.i(63548);
        this.content = content;
        TraceWeaver.o(63548);
    }

    public StartGameNotify() {
        TraceWeaver.i(63543);
        TraceWeaver.o(63543);
    }

    public ByteString getContent() {
        TraceWeaver.i(63545);

        TraceWeaver.o(63545);
        return content;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63550);
        // A null payload prints as content=null; otherwise the ByteString's own toString is used.
        String s = "StartGameNotify{" +
                "content=" + content +
                '}';
        TraceWeaver.o(63550);
        return s;
    }

}
