/*
 * Carries one page of results as a protostuff message: a list of FavoritePageItem, a list of
 * GameDto and one EndIconAttrDto, tagged 1 to 3, with no parent class. Callers set the parts
 * through setters and read them back unchanged through getters. Every accessor runs between paired
 * TraceWeaver.i/o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MyGameSubPageDto {
    /**
     * Both lists are stored by reference and may be null; nothing relates favoriteList to games or
     * removes duplicates.
     */
    @Tag(1)
    private List<FavoritePageItem> favoriteList;

    @Tag(2)
    private List<GameDto> games;

    @Tag(3)
    private EndIconAttrDto endIconAttrDto;

    public void setEndIconAttrDto(EndIconAttrDto endIconAttrDto) {
        TraceWeaver.i(66670);
        this.endIconAttrDto = endIconAttrDto;
        TraceWeaver.o(66670);
    }

    public void setFavoriteList(List<FavoritePageItem> favoriteList) {
        TraceWeaver.i(66666);
        this.favoriteList = favoriteList;
        TraceWeaver.o(66666);
    }

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(66668);
        this.games = games;
        TraceWeaver.o(66668);
    }

    public MyGameSubPageDto() {
        TraceWeaver.i(66664);
        TraceWeaver.o(66664);
    }

    public EndIconAttrDto getEndIconAttrDto() {
        TraceWeaver.i(66669);
        EndIconAttrDto endIconAttrDto = this.endIconAttrDto;
        TraceWeaver.o(66669);
        return endIconAttrDto;
    }

    public List<FavoritePageItem> getFavoriteList() {
        TraceWeaver.i(66665);
        List<FavoritePageItem> favoriteList = this.favoriteList;
        TraceWeaver.o(66665);
        return favoriteList;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(66667);
        List<GameDto> games = this.games;
        TraceWeaver.o(66667);
        return games;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66671);
        // Prints all three fields through their own toString, with unset parts shown as null. For
        // example, an empty favorites list and nothing else set give
        // "MyGameSubPageDto{favoriteList=[], games=null, endIconAttrDto=null}".
        String result = "MyGameSubPageDto{favoriteList=" + this.favoriteList + ", games=" + this.games + ", endIconAttrDto=" + this.endIconAttrDto + '}';
        TraceWeaver.o(66671);
        return result;
    }
}
