/*
 * Holds a list of Element entries under protostuff tag 1 as a search recommendation response, with
 * each method wrapped in paired TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SearchRecommendRsp {
    /**
     * The field has no private modifier, so same-package code can reach the list without the
     * traced accessors.
     */
    @Tag(1)
    List<Element> elements;

    public void setElements(List<Element> elements) {
        TraceWeaver.i(63043);
        this.elements = elements;
        TraceWeaver.o(63043);
    }

    public SearchRecommendRsp() {
        TraceWeaver.i(63038);
        TraceWeaver.o(63038);
    }

    public List<Element> getElements() {
        TraceWeaver.i(63042);
        List<Element> elements = this.elements;
        TraceWeaver.o(63042);
        return elements;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63046);
        String s = "SearchRecommendRsp{elements=" + this.elements + '}';
        TraceWeaver.o(63046);
        return s;
    }
}
