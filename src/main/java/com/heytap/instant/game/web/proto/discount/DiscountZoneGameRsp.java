/*
 * Holds a list of DiscountGameDto and an end flag, with the same TraceWeaver.i and TraceWeaver.o
 * brackets around each accessor as its sibling response classes.
 */
package com.heytap.instant.game.web.proto.discount;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class DiscountZoneGameRsp {

    public void setEnd(boolean end) {
        TraceWeaver.i(44960);
        this.end = end;
        TraceWeaver.o(44960);
    }

    public void setGameDtoList(List<DiscountGameDto> gameDtoList) {
        TraceWeaver.i(44949);
        this.gameDtoList = gameDtoList;
        TraceWeaver.o(44949);
    }

    public DiscountZoneGameRsp() {
        TraceWeaver.i(44936);
        TraceWeaver.o(44936);
    }

    public List<DiscountGameDto> getGameDtoList() {
        TraceWeaver.i(44942);
        List<DiscountGameDto> gameDtoList = this.gameDtoList;
        TraceWeaver.o(44942);
        return gameDtoList;
    }

    public boolean isEnd() {
        TraceWeaver.i(44954);
        boolean end = this.end;
        TraceWeaver.o(44954);
        return end;
    }

    private List<DiscountGameDto> gameDtoList;
    /**
     * Primitive boolean, false until setEnd is called.
     */
    private boolean end;

    @Override
    public String toString() {
        TraceWeaver.i(44966);
        StringBuilder sb = new StringBuilder();
        sb.append("DiscountZoneGameRsp{");
        sb.append("gameDtoList=");
        // Each element appears as its DiscountGameDto.toString output inside list brackets; a null
        // list prints null.
        sb.append(this.gameDtoList);
        sb.append(", end=");
        sb.append(this.end);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(44966);
        return result;
    }
}
