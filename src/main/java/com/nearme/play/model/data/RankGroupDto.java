/*
 * Wraps a list of GameRankDto on ResourceDto. A traced setter and getter pass the list reference
 * through unchanged. List order is whatever the caller supplied, because nothing here sorts by
 * rank.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class RankGroupDto extends ResourceDto {
    private List<GameRankDto> rankings;

    public void setRankings(List<GameRankDto> rankings) {
        TraceWeaver.i(133674);
        this.rankings = rankings;
        TraceWeaver.o(133674);
    }

    public RankGroupDto() {
        TraceWeaver.i(133672);
        TraceWeaver.o(133672);
    }

    public List<GameRankDto> getRankings() {
        TraceWeaver.i(133673);
        List<GameRankDto> list = this.rankings;
        TraceWeaver.o(133673);
        return list;
    }
}
