/*
 * Wraps a batch of RecommendUserInfo entries with an end flag, under protostuff tags 1 and 2. The
 * setters store values as given, and the getters return them between TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.recommend;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserInfoRsp {
    @Tag(1)
    private List<RecommendUserInfo> recommendUserInfos;
    /**
     * end is a Boolean, so it can be true, false or null. Auto-unboxing getEnd() while it is null
     * throws NullPointerException.
     */
    @Tag(2)
    private Boolean end;

    public void setEnd(Boolean end) {
        TraceWeaver.i(66809);
        this.end = end;
        TraceWeaver.o(66809);
    }

    /**
     * The list is kept by reference, so the caller's later changes to it show up in this response.
     */
    public void setRecommendUserInfos(List<RecommendUserInfo> recommendUserInfos) {
        TraceWeaver.i(66807);
        this.recommendUserInfos = recommendUserInfos;
        TraceWeaver.o(66807);
    }

    public RecommendUserInfoRsp() {
        TraceWeaver.i(66805);
        TraceWeaver.o(66805);
    }

    public Boolean getEnd() {
        TraceWeaver.i(66808);
        Boolean end = this.end;
        TraceWeaver.o(66808);
        return end;
    }

    public List<RecommendUserInfo> getRecommendUserInfos() {
        TraceWeaver.i(66806);
        List<RecommendUserInfo> recommendUserInfos = this.recommendUserInfos;
        TraceWeaver.o(66806);
        return recommendUserInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66810);
        String text = "RecommendUserInfoRsp{recommendUserInfos=" + this.recommendUserInfos + ", end=" + this.end + '}';
        TraceWeaver.o(66810);
        return text;
    }
}
