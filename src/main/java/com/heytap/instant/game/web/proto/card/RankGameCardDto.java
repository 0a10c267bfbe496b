/*
 * Card payload that holds a list of RankDto entries and an int rotation interval on top of
 * BaseCardDto's content, tagged 51 and 52 for protostuff. The accessors only store or return
 * fields between matching trace calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RankGameCardDto extends BaseCardDto {
    @Tag(51)
    private List<RankDto> rankDtos;

    /**
     * This is a primitive int, so an unset interval reads as 0, and nothing here rejects negative
     * values.
     */
    @Tag(52)
    private int rotationInterval;

    /**
     * The list is stored by reference, so the caller and this card share one list.
     */
    public void setRankDtos(List<RankDto> rankDtos) {
        TraceWeaver.i(67212);
        this.rankDtos = rankDtos;
        TraceWeaver.o(67212);
    }

    public void setRotationInterval(int rotationInterval) {
        TraceWeaver.i(67214);
        this.rotationInterval = rotationInterval;
        TraceWeaver.o(67214);
    }

    public String toString() {
        TraceWeaver.i(67215);
        // super.toString() is appended after the closing brace, so the output also carries
        // whatever BaseCardDto prints.
        String result = "RankGameCardDto{rankDtos=" + this.rankDtos + ", rotationInterval=" + this.rotationInterval + "} " + super.toString();
        TraceWeaver.o(67215);
        return result;
    }

    public RankGameCardDto() {
        TraceWeaver.i(67210);
        TraceWeaver.o(67210);
    }

    public List<RankDto> getRankDtos() {
        TraceWeaver.i(67211);
        List<RankDto> rankDtos = this.rankDtos;
        TraceWeaver.o(67211);
        return rankDtos;
    }

    public int getRotationInterval() {
        TraceWeaver.i(67213);
        int interval = this.rotationInterval;
        TraceWeaver.o(67213);
        return interval;
    }
}
