/*
 * List element that holds a type code, an id, an ods id string, and three nested payload slots for
 * a Rank, a Banner and a GameCard, serialized by protostuff through @Tag numbers 1 to 6. Nothing
 * here ties the type code to which slot is filled, so callers set and read them independently.
 * Each accessor is wrapped by TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Element {
    /**
     * 元素类型
     */
    @Tag(1)
    private Integer type;
    /**
     * 专题类型
     */
    @Tag(2)
    private Rank rank;
    /**
     * banner类型
     */
    @Tag(3)
    private Banner banner;
    /**
     * 普通模块类型
     */
    @Tag(4)
    private GameCard gameCard;
    /**
     * id
     */
    @Tag(5)
    private Long id;
    /**
     * ods
     */
    @Tag(6)
    private String odsId;
    /**
     * Leaves every field null, since all six are reference types.
     */
    public Element() {
        TraceWeaver.i(67330);
        TraceWeaver.o(67330);
    }

    /**
     * Returns the nested Banner by reference, so edits made to it change this element too.
     */
    public Banner getBanner() {
        TraceWeaver.i(67341);
        Banner banner1 = banner;
        TraceWeaver.o(67341);
        return banner1;
    }

    public void setBanner(Banner banner) {
        TraceWeaver.i(67342);
        this.banner = banner;
        TraceWeaver.o(67342);
    }

    public GameCard getGameCard() {
        TraceWeaver.i(67335);
        GameCard gameCard1 = gameCard;
        TraceWeaver.o(67335);
        return gameCard1;
    }

    public void setGameCard(GameCard gameCard) {
        TraceWeaver.i(67336);
        this.gameCard = gameCard;
        TraceWeaver.o(67336);
    }

    public Long getId() {
        TraceWeaver.i(67333);
        Long l = id;
        TraceWeaver.o(67333);
        return l;
    }

    public void setId(Long id) {
        TraceWeaver.i(67334);
        this.id = id;
        TraceWeaver.o(67334);
    }

    public String getOdsId() {
        TraceWeaver.i(67331);
        String s = odsId;
        TraceWeaver.o(67331);
        return s;
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(67332);
        this.odsId = odsId;
        TraceWeaver.o(67332);
    }

    public Rank getRank() {
        TraceWeaver.i(67339);
        Rank rank1 = rank;
        TraceWeaver.o(67339);
        return rank1;
    }

    public void setRank(Rank rank) {
        TraceWeaver.i(67340);
        this.rank = rank;
        TraceWeaver.o(67340);
    }

    /**
     * The type is a boxed Integer, so an element with no type set returns null, and unboxing that
     * into an int throws a NullPointerException.
     */
    public Integer getType() {
        TraceWeaver.i(67337);
        Integer integer = type;
        TraceWeaver.o(67337);
        return integer;
    }

    public void setType(Integer type) {
        TraceWeaver.i(67338);
        this.type = type;
        TraceWeaver.o(67338);
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so a banner adds its full Banner{...}
        // text inline and an unset slot prints null.
        TraceWeaver.i(67343);
        StringBuilder sb = new StringBuilder();
        sb.append("Element{");
        sb.append("type=").append(type);
        sb.append(", rank=").append(rank);
        sb.append(", banner=").append(banner);
        sb.append(", gameCard=").append(gameCard);
        sb.append(", id=").append(id);
        sb.append(", odsId='").append(odsId).append('\'');
        sb.append('}');
        String sb1 = sb.toString();
        TraceWeaver.o(67343);
        return sb1;
    }
}
