/*
 * Extends GeneralContentDto with a single GameMenuDto at tag 101, held by reference and reached
 * through traced accessors, so protostuff serializes it together with the inherited content
 * fields.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameMenuContentDto extends GeneralContentDto{

    @Tag(value = 101)
    private GameMenuDto gameMenuDto;

    public void setGameMenuDto(GameMenuDto gameMenuDto) {
        TraceWeaver.i(66662);
        this.gameMenuDto = gameMenuDto;
        TraceWeaver.o(66662);
    }

    public GameMenuContentDto() {
        TraceWeaver.i(66660);
        TraceWeaver.o(66660);
    }

    public GameMenuDto getGameMenuDto() {
        TraceWeaver.i(66661);
        GameMenuDto result = gameMenuDto;
        TraceWeaver.o(66661);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66663);
        // Shows only the nested menu, via GameMenuDto's toString, or gameMenuDto=null when it is
        // unset.
        String result = "GameMenuContentDto{" +
                "gameMenuDto=" + gameMenuDto +
                '}';
        TraceWeaver.o(66663);
        return result;
    }
}
