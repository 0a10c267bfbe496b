/*
 * Pairs a recommendation name with the list of GameDto it recommends, tagged 1 and 2 for
 * protostuff. The getters and setters only move those two references, each between a TraceWeaver.i
 * and a TraceWeaver.o call with one shared number; nothing is copied or checked.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RecommendGameDto {

    @Tag(1)
    private String recommendName;

    @Tag(2)
    private List<GameDto> recommendGameList;

    /**
     * The list is kept by reference, so the caller and this object share it after the call.
     */
    public void setRecommendGameList(List<GameDto> recommendGameList) {
        TraceWeaver.i(67883);
        this.recommendGameList = recommendGameList;
        TraceWeaver.o(67883);
    }

    public void setRecommendName(String recommendName) {
        TraceWeaver.i(67881);
        this.recommendName = recommendName;
        TraceWeaver.o(67881);
    }

    public RecommendGameDto() {
        TraceWeaver.i(67879);
        TraceWeaver.o(67879);
    }

    /**
     * The getter returns the stored list itself, so edits through the returned reference change
     * this object's content.
     */
    public List<GameDto> getRecommendGameList() {
        TraceWeaver.i(67882);
        List<GameDto> recommendGameList = this.recommendGameList;
        TraceWeaver.o(67882);
        return recommendGameList;
    }

    public String getRecommendName() {
        TraceWeaver.i(67880);
        String recommendName = this.recommendName;
        TraceWeaver.o(67880);
        return recommendName;
    }

    public String toString() {
        TraceWeaver.i(67884);
        // The name is quoted, so an unset name prints as 'null', while an unset list prints as
        // null without quotes.
        String result = "RecommendGameDto{recommendName='" + this.recommendName + '\'' + ", recommendGameList=" + this.recommendGameList + '}';
        TraceWeaver.o(67884);
        return result;
    }
}
