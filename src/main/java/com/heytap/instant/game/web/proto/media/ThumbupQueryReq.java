/*
 * A request message carrying a token, a list of Doc entries and a source string under protostuff
 * tags 1 to 3. The docs list is stored and returned by reference, so a caller that changes the
 * list after setDocs also changes this request. The accessors add nothing beyond the paired
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ThumbupQueryReq {

    @Tag(1)
    private String token;
    /**
     * Each Doc has its own source field alongside this request-level source, and nothing here
     * relates the two.
     */
    @Tag(2)
    private List<Doc> docs;
    @Tag(3)
    private String source;

    /**
     * @param docs the docs to set
     */
    public void setDocs(List<Doc> docs) {
        TraceWeaver.i(66777);
        this.docs = docs;
        TraceWeaver.o(66777);
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        TraceWeaver.i(66779);
        this.source = source;
        TraceWeaver.o(66779);
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        TraceWeaver.i(66775);
        this.token = token;
        TraceWeaver.o(66775);
    }

    public ThumbupQueryReq() {
        TraceWeaver.i(66773);
        TraceWeaver.o(66773);
    }

    /**
     * @return the docs
     */
    public List<Doc> getDocs() {
        TraceWeaver.i(66776);
        List<Doc> docs = this.docs;
        TraceWeaver.o(66776);
        return docs;
    }

    /**
     * @return the source
     */
    public String getSource() {
        TraceWeaver.i(66778);
        String source = this.source;
        TraceWeaver.o(66778);
        return source;
    }

    /**
     * @return the token
     */
    public String getToken() {
        TraceWeaver.i(66774);
        String token = this.token;
        TraceWeaver.o(66774);
        return token;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(66780);
        // docs prints through the list's own toString, and an unset list prints as docs=null,
        // while token and source are quoted.
        String result = "ThumbupQueryReq{" + "token='" + token + '\'' + ", docs=" + docs + ", source='" + source + '\'' +
                '}';
        TraceWeaver.o(66780);
        return result;
    }

}
