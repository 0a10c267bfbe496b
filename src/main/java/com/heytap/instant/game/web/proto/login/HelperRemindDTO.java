/*
 * Wraps a list of message id strings as protostuff field 1; the list is stored and returned by
 * reference.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class HelperRemindDTO {
    @Tag(1)
    private List<String> messageIds;

    public void setMessageIds(List<String> messageIds) {
        TraceWeaver.i(52030);
        this.messageIds = messageIds;
        TraceWeaver.o(52030);
    }

    public HelperRemindDTO() {
        TraceWeaver.i(52022);
        TraceWeaver.o(52022);
    }

    public List<String> getMessageIds() {
        TraceWeaver.i(52028);
        List<String> value = this.messageIds;
        TraceWeaver.o(52028);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52034);
        // The list prints through its own toString. For example, ids "a" and "b" in an ArrayList
        // print as HelperRemindDTO{messageIds=[a, b]}, and a null list prints as messageIds=null.
        String text = "HelperRemindDTO{messageIds=" + this.messageIds + "}";
        TraceWeaver.o(52034);
        return text;
    }
}
