/*
 * Declares no fields, and its constructor only makes a TraceWeaver.i and TraceWeaver.o call.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

public class SearchRecommendReq {

    public SearchRecommendReq() {
        TraceWeaver.i(69911);
        TraceWeaver.o(69911);
    }
}
