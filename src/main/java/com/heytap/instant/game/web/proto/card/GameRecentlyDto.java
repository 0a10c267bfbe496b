/*
 * Generic carrier that pairs one payload of caller-chosen type T with an int code and an end flag,
 * serialized by protostuff through the @Tag numbers on its fields. Each constructor, accessor and
 * toString body runs between a TraceWeaver.i and a TraceWeaver.o call sharing one integer. Getters
 * copy the field into a local first, so the o call runs before the value is returned.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameRecentlyDto<T> {

    @Tag(1)
    private T baseCardDto;

    @Tag(2)
    private int aboveCode;

    /**
     * Primitive, so an unset flag reads false, and toString shows end=false rather than null.
     */
    @Tag(3)
    private boolean end;

    public GameRecentlyDto() {
        TraceWeaver.i(68380);
        TraceWeaver.o(68380);
    }

    public void setAboveCode(int aboveCode) {
        TraceWeaver.i(68384);
        this.aboveCode = aboveCode;
        TraceWeaver.o(68384);
    }

    public void setBaseCardDto(T baseCardDto) {
        TraceWeaver.i(68382);
        this.baseCardDto = baseCardDto;
        TraceWeaver.o(68382);
    }

    public void setEnd(boolean end) {
        TraceWeaver.i(68386);
        this.end = end;
        TraceWeaver.o(68386);
    }

    public int getAboveCode() {
        TraceWeaver.i(68383);
        int aboveCode = this.aboveCode;
        TraceWeaver.o(68383);
        return aboveCode;
    }

    public T getBaseCardDto()
    {
        TraceWeaver.i(68381);
        T baseCardDto = this.baseCardDto;
        TraceWeaver.o(68381);
        return baseCardDto;
    }

    public boolean isEnd() {
        TraceWeaver.i(68385);
        boolean end = this.end;
        TraceWeaver.o(68385);
        return end;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68387);
        String result = new StringBuilder().append("GameRecentlyDto{baseCardDto=").append(this.baseCardDto).append(", aboveCode=")
                .append(this.aboveCode).append(", end=").append(this.end).append("}").toString();
        TraceWeaver.o(68387);
        return result;
    }
}
