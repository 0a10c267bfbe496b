/*
 * Carries a uid, an fUid and a text content field as a protostuff message under tags 1 to 3. The
 * accessors only move one field between paired trace calls.
 */
package com.heytap.game.instant.platform.proto.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class NewYearActivityReq {

    /**
     * All three fields are Strings and stay null until set.
     */
    @Tag(1)
    private String uid;
    @Tag(2)
    private String fUid;
    @Tag(3)
    private String content;

    /**
     * The setters accept null or empty content without checks.
     */
    public void setContent(String content) {
        TraceWeaver.i(41951);
        this.content = content;
        TraceWeaver.o(41951);
    }

    public void setUid(String uid) {
        TraceWeaver.i(41929);
        this.uid = uid;
        TraceWeaver.o(41929);
    }

    /**
     * The accessor names keep the field's lowercase f, as setfUid and getfUid.
     */
    public void setfUid(String fUid) {
        TraceWeaver.i(41944);
        this.fUid = fUid;
        TraceWeaver.o(41944);
    }

    public NewYearActivityReq() {
        TraceWeaver.i(41906);
        TraceWeaver.o(41906);
    }

    public String getContent() {
        TraceWeaver.i(41947);
        String content = this.content;
        TraceWeaver.o(41947);
        return content;
    }

    public String getUid() {
        TraceWeaver.i(41923);
        String uid = this.uid;
        TraceWeaver.o(41923);
        return uid;
    }

    public String getfUid() {
        TraceWeaver.i(41938);
        String fUid = this.fUid;
        TraceWeaver.o(41938);
        return fUid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(41914);
        // Unset fields print as 'null' inside the quotes.
        String result = "NewYearActivityReq{uid='" + this.uid + "', fUid='" + this.fUid + "', content='" + this.content + "'}";
        TraceWeaver.o(41914);
        return result;
    }
}
