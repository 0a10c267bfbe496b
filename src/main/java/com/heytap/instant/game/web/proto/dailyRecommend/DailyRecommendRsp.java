/*
 * Wraps one list of DailyRecommendDto plus an end flag under protostuff tags 1 and 2. It uses
 * TraceWeaver.i and TraceWeaver.o pairs around every method body, and its toString prints the list
 * through each element's own toString.
 */
package com.heytap.instant.game.web.proto.dailyRecommend;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class DailyRecommendRsp {

    public void setDailyRecommendDtos(List<DailyRecommendDto> dailyRecommendDtos) {
        TraceWeaver.i(56817);
        this.dailyRecommendDtos = dailyRecommendDtos;
        TraceWeaver.o(56817);
    }

    /**
     * end is a primitive boolean, so if setEnd is never called, false is what gets serialized and
     * printed.
     */
    public void setEnd(boolean end) {
        TraceWeaver.i(56819);
        this.end = end;
        TraceWeaver.o(56819);
    }

    public DailyRecommendRsp() {
        TraceWeaver.i(56815);
        TraceWeaver.o(56815);
    }

    /**
     * Returns the stored list reference, possibly null; it is neither copied nor wrapped, so edits
     * through it change this response.
     */
    public List<DailyRecommendDto> getDailyRecommendDtos() {
        TraceWeaver.i(56816);
        List<DailyRecommendDto> dailyRecommendDtos = this.dailyRecommendDtos;
        TraceWeaver.o(56816);
        return dailyRecommendDtos;
    }

    public boolean isEnd() {
        TraceWeaver.i(56818);
        boolean end = this.end;
        TraceWeaver.o(56818);
        return end;
    }

    @Tag(1)
    private List<DailyRecommendDto> dailyRecommendDtos;
    @Tag(2)
    private boolean end;

    @Override
    public String toString() {
        TraceWeaver.i(56820);
        StringBuilder sb = new StringBuilder();
        sb.append("DailyRecommendRsp{");
        sb.append("dailyRecommendDtos=");
        // List.toString puts each DailyRecommendDto.toString inside brackets, as in
        // [DailyRecommendDto{...}, DailyRecommendDto{...}]; an empty list prints [] and a null
        // list prints null.
        sb.append(this.dailyRecommendDtos);
        sb.append(", end=");
        sb.append(this.end);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(56820);
        return result;
    }
}
