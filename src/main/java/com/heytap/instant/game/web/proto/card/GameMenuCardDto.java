/*
 * Extends BaseCardDto with one list of GameMenuDto entries at tag 101, which protostuff serializes
 * alongside the inherited fields; the accessors only store and return that list by reference
 * between TraceWeaver.i/o pairs.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameMenuCardDto extends BaseCardDto{
    
    @Tag(value = 101)
    private List<GameMenuDto> gameMenuDtos;

    public void setGameMenuDtos(List<GameMenuDto> gameMenuDtos) {
        TraceWeaver.i(59096);
        this.gameMenuDtos = gameMenuDtos;
        TraceWeaver.o(59096);
    }

    public GameMenuCardDto() {
        TraceWeaver.i(59088);
        TraceWeaver.o(59088);
    }

    public List<GameMenuDto> getGameMenuDtos() {
        TraceWeaver.i(59092);
        List<GameMenuDto> result = gameMenuDtos;
        TraceWeaver.o(59092);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59100);
        // Prints only the list, through each GameMenuDto's toString, and none of BaseCardDto's
        // fields.
        String result = "GameMenuCardDto{" +
                "gameMenuDtos=" + gameMenuDtos +
                '}';
        TraceWeaver.o(59100);
        return result;
    }
}
