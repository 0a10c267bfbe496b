/*
 * Card describing a set of games with a config id, a name, a description, an icon URL and a flag
 * for whether more are available, serialized by protostuff through @Tag numbers 1 to 6. Nothing
 * here caps the games list at four or any other size; callers decide how many to put in. Every
 * accessor is bracketed by TraceWeaver.i and TraceWeaver.o calls with a matching number, reading
 * the field into a local before the closing call.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FourGameCard {
    public FourGameCard() {
        TraceWeaver.i(69917);
        TraceWeaver.o(69917);
    }

    /**
     * 配置id
     */
    @Tag(1)
    private Long id;
    /**
     * 游戏
     */
    @Tag(2)
    private List<Game> games;
    /**
     * 卡片名称
     */
    @Tag(3)
    private String cardName;
    /**
     * 卡片描述
     */
    @Tag(4)
    private String cardDes;
    /**
     * 是否有更多
     */
    @Tag(5)
    private Boolean haveMore;
    /**
     * 图标url
     */
    @Tag(6)
    private String iconUrl;

    public String getCardDes() {
        TraceWeaver.i(69928);
        String result = cardDes;
        TraceWeaver.o(69928);
        return result;
    }

    public void setCardDes(String cardDes) {
        TraceWeaver.i(69929);
        this.cardDes = cardDes;
        TraceWeaver.o(69929);
    }

    public String getCardName() {
        TraceWeaver.i(69926);
        String result = cardName;
        TraceWeaver.o(69926);
        return result;
    }

    public void setCardName(String cardName) {
        TraceWeaver.i(69927);
        this.cardName = cardName;
        TraceWeaver.o(69927);
    }

    /**
     * Returns the stored list itself, so adding or removing games through it changes this card; it
     * is null when never set.
     */
    public List<Game> getGames() {
        TraceWeaver.i(69924);
        List<Game> list = games;
        TraceWeaver.o(69924);
        return list;
    }

    public void setGames(List<Game> games) {
        TraceWeaver.i(69925);
        this.games = games;
        TraceWeaver.o(69925);
    }

    /**
     * The flag is a boxed Boolean, so an unset flag reads as null, and testing it with if
     * (getHaveMore()) then throws a NullPointerException.
     */
    public Boolean getHaveMore() {
        TraceWeaver.i(69931);
        Boolean result = haveMore;
        TraceWeaver.o(69931);
        return result;
    }

    public void setHaveMore(Boolean haveMore) {
        TraceWeaver.i(69932);
        this.haveMore = haveMore;
        TraceWeaver.o(69932);
    }

    public String getIconUrl() {
        TraceWeaver.i(69934);
        String result = iconUrl;
        TraceWeaver.o(69934);
        return result;
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(69935);
        this.iconUrl = iconUrl;
        TraceWeaver.o(69935);
    }

    public Long getId() {
        TraceWeaver.i(69920);
        Long result = id;
        TraceWeaver.o(69920);
        return result;
    }

    public void setId(Long id) {
        TraceWeaver.i(69923);
        this.id = id;
        TraceWeaver.o(69923);
    }

    @Override
    public String toString() {
        TraceWeaver.i(69936);
        // The games list prints through List.toString, so each Game appears inside brackets
        // through its own toString, and a null list prints as null.
        String result = "FourGameCard{" +
                "id=" + id +
                ", games=" + games +
                ", cardName='" + cardName + '\'' +
                ", cardDes='" + cardDes + '\'' +
                ", haveMore=" + haveMore +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
        TraceWeaver.o(69936);
        return result;
    }
}
