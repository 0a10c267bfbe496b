/*
 * Request object that carries interest tags as a single string in protostuff field 1.
 */
package com.heytap.instant.game.web.proto.interesttag;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InterestTagsReq {
    @Tag(1)
    private String interestTags;

    public void setInterestTags(String interestTags) {
        TraceWeaver.i(59561);
        this.interestTags = interestTags;
        TraceWeaver.o(59561);
    }

    public InterestTagsReq() {
        TraceWeaver.i(59556);
        TraceWeaver.o(59556);
    }

    public String getInterestTags() {
        TraceWeaver.i(59558);
        String value = this.interestTags;
        TraceWeaver.o(59558);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59562);
        // A null value prints as interestTags='null', with quotes, because the field is
        // concatenated inside literal quote marks.
        String text = "InterestTagsReq{interestTags='" + this.interestTags + "'" + "}";
        TraceWeaver.o(59562);
        return text;
    }
}
