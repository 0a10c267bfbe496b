/*
 * Pairs an int type (tag 1) with a string content (tag 2) for protostuff encoding. Access is only
 * through traced getters and setters and a toString.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMTagGroupDefine {
    /**
     * content is declared first but is encoded as field 2. type, further down, is field 1.
     */
    @Tag(2)
    private String content;

    public void setContent(String content) {
        TraceWeaver.i(66420);
        this.content = content;
        TraceWeaver.o(66420);
    }

    public void setType(int type) {
        TraceWeaver.i(66418);
        this.type = type;
        TraceWeaver.o(66418);
    }

    @Tag(1)
    private int type;

    public IMTagGroupDefine() {
        TraceWeaver.i(66416);
        TraceWeaver.o(66416);
    }

    public String getContent() {
        TraceWeaver.i(66419);
        String content = this.content;
        TraceWeaver.o(66419);
        return content;
    }

    public int getType() {
        TraceWeaver.i(66417);
        int type = this.type;
        TraceWeaver.o(66417);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66421);
        // For example, type 3 and content "pvp" print as IMTagGroupDefine{type=3, content='pvp'}.
        // An unset content shows as 'null'.
        String result = "IMTagGroupDefine{type=" + this.type + ", content='" + this.content + "'" + "}";
        TraceWeaver.o(66421);
        return result;
    }
}
