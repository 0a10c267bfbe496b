/*
 * Holds one card of a game-list response as six protostuff-tagged fields: a list of games, a name,
 * a description, a more flag, an icon address and a card type. Callers fill it through the setters
 * and read it back through the getters. Every accessor, the constructor and toString wrap their
 * work in paired TraceWeaver.i and TraceWeaver.o calls that share one constant. No field is
 * checked or defaulted, so each stays null until its setter runs.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameCard {
    @Tag(1)
    private List<Game> games;
    @Tag(2)
    private String cardName;
    @Tag(3)
    private String cardDes;
    @Tag(4)
    private Boolean haveMore;
    @Tag(5)
    private String iconUrl;
    @Tag(6)
    private Integer cardType;

    public void setCardDes(String cardDes) {
        TraceWeaver.i(51743);
        this.cardDes = cardDes;
        TraceWeaver.o(51743);
    }

    public void setCardName(String cardName) {
        TraceWeaver.i(51733);
        this.cardName = cardName;
        TraceWeaver.o(51733);
    }

    public void setCardType(Integer cardType) {
        TraceWeaver.i(51718);
        this.cardType = cardType;
        TraceWeaver.o(51718);
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show up in getGames
     * and in what gets serialized.
     */
    public void setGames(List<Game> games) {
        TraceWeaver.i(51726);
        this.games = games;
        TraceWeaver.o(51726);
    }

    public void setHaveMore(Boolean haveMore) {
        TraceWeaver.i(51746);
        this.haveMore = haveMore;
        TraceWeaver.o(51746);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(51755);
        this.iconUrl = iconUrl;
        TraceWeaver.o(51755);
    }

    public GameCard() {
        TraceWeaver.i(51709);
        TraceWeaver.o(51709);
    }

    public String getCardDes() {
        TraceWeaver.i(51737);
        String cardDes = this.cardDes;
        TraceWeaver.o(51737);
        return cardDes;
    }

    public String getCardName() {
        TraceWeaver.i(51727);
        String cardName = this.cardName;
        TraceWeaver.o(51727);
        return cardName;
    }

    public Integer getCardType() {
        TraceWeaver.i(51713);
        Integer cardType = this.cardType;
        TraceWeaver.o(51713);
        return cardType;
    }

    public List<Game> getGames() {
        TraceWeaver.i(51721);
        List<Game> games = this.games;
        TraceWeaver.o(51721);
        return games;
    }

    public Boolean getHaveMore() {
        TraceWeaver.i(51745);
        Boolean haveMore = this.haveMore;
        TraceWeaver.o(51745);
        return haveMore;
    }

    public String getIconUrl() {
        TraceWeaver.i(51750);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(51750);
        return iconUrl;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(51759);
        // Text fields are wrapped in single quotes and games uses the list's own toString, so an
        // unset name prints as cardName='null'.
        String result = "GameCard{games=" + this.games + ", cardName='" + this.cardName + "', cardDes='" + this.cardDes + "', haveMore=" + this.haveMore + ", iconUrl='" + this.iconUrl + "', cardType=" + this.cardType + '}';
        TraceWeaver.o(51759);
        return result;
    }
}
