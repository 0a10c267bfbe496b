/*
 * Request carrying a token, a document id and a source string, each set by its own setter and read
 * back unchanged. Its fields and tag numbers match ThumbupReq in the same package.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ThumbupCancelReq {
    /**
     * Tags run token 1, docId 2, source 3, although docId is declared first. ThumbupReq uses the
     * same numbers, so changing them in only one class makes the two encode their fields
     * differently.
     */
    @Tag(2)
    private String docId;
    @Tag(3)
    private String source;
    @Tag(1)
    private String token;

    public void setDocId(String docId) {
        TraceWeaver.i(57144);
        this.docId = docId;
        TraceWeaver.o(57144);
    }

    public void setSource(String source) {
        TraceWeaver.i(57147);
        this.source = source;
        TraceWeaver.o(57147);
    }

    public void setToken(String token) {
        TraceWeaver.i(57139);
        this.token = token;
        TraceWeaver.o(57139);
    }

    public ThumbupCancelReq() {
        TraceWeaver.i(57135);
        TraceWeaver.o(57135);
    }

    public String getDocId() {
        TraceWeaver.i(57141);
        String value = this.docId;
        TraceWeaver.o(57141);
        return value;
    }

    public String getSource() {
        TraceWeaver.i(57145);
        String value = this.source;
        TraceWeaver.o(57145);
        return value;
    }

    public String getToken() {
        TraceWeaver.i(57138);
        String value = this.token;
        TraceWeaver.o(57138);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57148);
        // Prints the fields in tag order, token first, with each value quoted; a null field
        // appears as 'null'.
        String text = "ThumbupCancelReq{token='" + this.token + "'" + ", docId='" + this.docId + "'" + ", source='" + this.source + "'" + "}";
        TraceWeaver.o(57148);
        return text;
    }
}
