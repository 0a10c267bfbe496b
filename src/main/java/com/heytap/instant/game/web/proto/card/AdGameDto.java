/*
 * Pairs a GameDto and an AdDto as protostuff tags 1 and 2, so the two objects are serialized as
 * one message.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdGameDto {

    @Tag(1)
    private GameDto gameDto;

    @Tag(2)
    private AdDto adDto;

    /**
     * Setters keep the references they are given. Either part may be null, and nothing here checks
     * how the two relate.
     */
    public void setAdDto(AdDto adDto) {
        TraceWeaver.i(69751);
        this.adDto = adDto;
        TraceWeaver.o(69751);
    }

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(69748);
        this.gameDto = gameDto;
        TraceWeaver.o(69748);
    }

    public AdGameDto() {
        TraceWeaver.i(69742);
        TraceWeaver.o(69742);
    }

    public AdDto getAdDto() {
        TraceWeaver.i(69750);
        AdDto adDto = this.adDto;
        TraceWeaver.o(69750);
        return adDto;
    }

    public GameDto getGameDto() {
        TraceWeaver.i(69745);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(69745);
        return gameDto;
    }

    /**
     * The nested objects print through their own toString, so the output grows with the AdDto's
     * tracking lists.
     */
    public String toString() {
        TraceWeaver.i(69754);
        String text = "AdGameDto{" +
                "gameDto=" + this.gameDto +
                ", adDto=" + this.adDto +
                '}';
        TraceWeaver.o(69754);
        return text;
    }
}
