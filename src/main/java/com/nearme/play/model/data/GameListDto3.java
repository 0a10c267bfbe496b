/*
 * Carries a list of GameDto, one separately held GameDto and a nullable count. All three are set
 * and read through TraceWeaver-bracketed accessors, with no checks.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameListDto3 extends ResourceDto {
    /**
     * Boxed Integer, so it is null until set; it is not tied to the size of games.
     */
    private Integer count;
    private List<GameDto> games;
    private GameDto leadGame;

    public void setLeadGame(GameDto leadGame) {
        TraceWeaver.i(133698);
        this.leadGame = leadGame;
        TraceWeaver.o(133698);
    }

    public void setCount(Integer count) {
        TraceWeaver.i(133703);
        this.count = count;
        TraceWeaver.o(133703);
    }

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(133701);
        this.games = games;
        TraceWeaver.o(133701);
    }

    public GameListDto3() {
        TraceWeaver.i(133696);
        TraceWeaver.o(133696);
    }

    /**
     * leadGame is held apart from games; nothing checks whether it also appears in that list.
     */
    public GameDto getLeadGame() {
        TraceWeaver.i(133697);
        GameDto gameDto = this.leadGame;
        TraceWeaver.o(133697);
        return gameDto;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(133699);
        List<GameDto> list = this.games;
        TraceWeaver.o(133699);
        return list;
    }
}
