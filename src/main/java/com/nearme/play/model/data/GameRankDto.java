/*
 * Pairs one GameDto with a TaskItemDto list and three int values, on ResourceDto. Setters store
 * arguments as given and getters return the stored values. Each method is wrapped in TraceWeaver.i
 * and TraceWeaver.o calls using a per-method number.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameRankDto extends ResourceDto {
    private GameDto game;
    private List<TaskItemDto> items;
    /**
     * rank, score and total default to 0 and are independent. No setter checks that rank lies
     * between 1 and total, so rank 7 with total 5 is stored unchanged.
     */
    private int rank;
    private int score;
    private int total;

    public void setGame(GameDto game) {
        TraceWeaver.i(133670);
        this.game = game;
        TraceWeaver.o(133670);
    }

    public void setScore(int score) {
        TraceWeaver.i(133662);
        this.score = score;
        TraceWeaver.o(133662);
    }

    /**
     * Stores the list reference as given; null is accepted.
     */
    public void setItems(List<TaskItemDto> items) {
        TraceWeaver.i(133668);
        this.items = items;
        TraceWeaver.o(133668);
    }

    public void setRank(int rank) {
        TraceWeaver.i(133665);
        this.rank = rank;
        TraceWeaver.o(133665);
    }

    public void setTotal(int total) {
        TraceWeaver.i(133666);
        this.total = total;
        TraceWeaver.o(133666);
    }

    public GameRankDto() {
        TraceWeaver.i(133661);
        TraceWeaver.o(133661);
    }

    /**
     * Returns null until setGame is called.
     */
    public GameDto getGame() {
        TraceWeaver.i(133671);
        GameDto gameDto = this.game;
        TraceWeaver.o(133671);
        return gameDto;
    }

    public int getScore() {
        TraceWeaver.i(133663);
        int i = this.score;
        TraceWeaver.o(133663);
        return i;
    }

    public List<TaskItemDto> getItems() {
        TraceWeaver.i(133669);
        List<TaskItemDto> list = this.items;
        TraceWeaver.o(133669);
        return list;
    }

    public int getTotal() {
        TraceWeaver.i(133667);
        int i = this.total;
        TraceWeaver.o(133667);
        return i;
    }
}
