/*
 * Holds one commodity label as three strings (a type, a word and a colour) tagged 1 to 3 for
 * protostuff. The fields are reached only through plain setters and getters wrapped in matching
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CommodityLableDto {
    /**
     * The tags are the wire identities of the fields: the field names may change freely, but the
     * numbers must not.
     */
    @Tag(1)
    private String lableType;

    @Tag(2)
    private String lableWord;

    @Tag(3)
    private String lableColor;

    /**
     * Stores the colour string unchecked, and no colour format is validated here.
     */
    public void setLableColor(String lableColor) {
        TraceWeaver.i(62704);
        this.lableColor = lableColor;
        TraceWeaver.o(62704);
    }

    public void setLableType(String lableType) {
        TraceWeaver.i(62695);
        this.lableType = lableType;
        TraceWeaver.o(62695);
    }

    public void setLableWord(String lableWord) {
        TraceWeaver.i(62701);
        this.lableWord = lableWord;
        TraceWeaver.o(62701);
    }

    public CommodityLableDto() {
        TraceWeaver.i(62690);
        TraceWeaver.o(62690);
    }

    public String getLableColor() {
        TraceWeaver.i(62702);
        String lableColor = this.lableColor;
        TraceWeaver.o(62702);
        return lableColor;
    }

    public String getLableType() {
        TraceWeaver.i(62693);
        String lableType = this.lableType;
        TraceWeaver.o(62693);
        return lableType;
    }

    public String getLableWord() {
        TraceWeaver.i(62698);
        String lableWord = this.lableWord;
        TraceWeaver.o(62698);
        return lableWord;
    }
}
