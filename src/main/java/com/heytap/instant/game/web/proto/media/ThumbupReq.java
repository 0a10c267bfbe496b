/*
 * Request with the same three string fields and tag numbers as ThumbupCancelReq: a token, a
 * document id and a source, each stored and returned unchanged with no validation.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ThumbupReq {
    /**
     * As in the cancel request, tag numbers rather than declaration order fix each field's
     * identity: token 1, docId 2, source 3.
     */
    @Tag(2)
    private String docId;
    @Tag(3)
    private String source;
    @Tag(1)
    private String token;

    public void setDocId(String docId) {
        TraceWeaver.i(48532);
        this.docId = docId;
        TraceWeaver.o(48532);
    }

    public void setSource(String source) {
        TraceWeaver.i(48543);
        this.source = source;
        TraceWeaver.o(48543);
    }

    public void setToken(String token) {
        TraceWeaver.i(48521);
        this.token = token;
        TraceWeaver.o(48521);
    }

    public ThumbupReq() {
        TraceWeaver.i(48512);
        TraceWeaver.o(48512);
    }

    public String getDocId() {
        TraceWeaver.i(48527);
        String value = this.docId;
        TraceWeaver.o(48527);
        return value;
    }

    public String getSource() {
        TraceWeaver.i(48538);
        String value = this.source;
        TraceWeaver.o(48538);
        return value;
    }

    public String getToken() {
        TraceWeaver.i(48517);
        String value = this.token;
        TraceWeaver.o(48517);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48546);
        // For example, token "t", docId "d" and no source print as ThumbupReq{token='t',
        // docId='d', source='null'}.
        String text = "ThumbupReq{token='" + this.token + "'" + ", docId='" + this.docId + "'" + ", source='" + this.source + "'" + "}";
        TraceWeaver.o(48546);
        return text;
    }
}
