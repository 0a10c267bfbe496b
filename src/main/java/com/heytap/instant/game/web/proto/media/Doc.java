/*
 * A small protostuff message naming one document by docId and source under tags 1 and 2; it is the
 * element type of the docs list in ThumbupQueryReq. Accessors only assign or return a field
 * between paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Doc {
    @Tag(1)
    private String docId;
    @Tag(2)
    private String source;

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
        TraceWeaver.i(63075);
        this.docId = docId;
        TraceWeaver.o(63075);
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        TraceWeaver.i(63078);
        this.source = source;
        TraceWeaver.o(63078);
    }

    /**
     * No field is set here, so both start as null.
     */
    public Doc() {
        TraceWeaver.i(63072);
        TraceWeaver.o(63072);
    }

    /**
     * @return the docId
     */
    public String getDocId() {
        TraceWeaver.i(63074);
        String docId = this.docId;
        TraceWeaver.o(63074);
        return docId;
    }

    /**
     * @return the source
     */
    public String getSource() {
        TraceWeaver.i(63077);
        String source = this.source;
        TraceWeaver.o(63077);
        return source;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(63079);
        // Both fields are quoted, so an unset Doc prints as Doc{docId='null', source='null'}.
        String result = "Doc{" + "docId='" + docId + '\'' + ", source='" + source + '\'' + '}';
        TraceWeaver.o(63079);
        return result;
    }
}
