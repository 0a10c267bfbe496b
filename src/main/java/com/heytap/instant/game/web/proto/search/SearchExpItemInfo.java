/*
 * Pairs two strings, expItemId and expName, as a protostuff message under tags 1 and 2;
 * SearchExpInfoDto holds a list of them. Each accessor is bracketed by a
 * TraceWeaver.i/TraceWeaver.o pair, and getters read the field into a local so the closing call
 * runs before returning.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SearchExpItemInfo {

    @Tag(1)
    private String expItemId;
    @Tag(2)
    private String expName;

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(52440);
        this.expItemId = expItemId;
        TraceWeaver.o(52440);
    }

    public void setExpName(String expName) {
        TraceWeaver.i(52448);
        this.expName = expName;
        TraceWeaver.o(52448);
    }

    public SearchExpItemInfo() {
        TraceWeaver.i(52435);
        TraceWeaver.o(52435);
    }

    public String getExpItemId() {
        TraceWeaver.i(52437);
        String expItemId = this.expItemId;
        TraceWeaver.o(52437);
        return expItemId;
    }

    public String getExpName() {
        TraceWeaver.i(52444);
        String expName = this.expName;
        TraceWeaver.o(52444);
        return expName;
    }

    /**
     * Both values are quoted, so a fresh instance prints SearchExpItemInfo{expItemId='null',
     * expName='null'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(52453);
        StringBuilder sb = new StringBuilder();
        sb.append("SearchExpItemInfo{expItemId='");
        sb.append(this.expItemId);
        sb.append('\'');
        sb.append(", expName='");
        sb.append(this.expName);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(52453);
        return result;
    }
}
