/*
 * Adds one EndIconAttrDto field, tagged 501, to GameCardDto, with a setter, getter and toString.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MyGameCardDto extends GameCardDto {
    @Tag(501)
    private EndIconAttrDto endIconAttrDto;

    /**
     * The accessors are named setEndIconAttr and getEndIconAttr, without the field's Dto suffix;
     * both still read and write endIconAttrDto.
     */
    public void setEndIconAttr(EndIconAttrDto endIconAttrDto) {
        TraceWeaver.i(67202);
        this.endIconAttrDto = endIconAttrDto;
        TraceWeaver.o(67202);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67203);
        // Closes this class's braces before appending the parent's text, e.g.
        // "MyGameCardDto{endIconAttrDto=null}" followed by what GameCardDto's toString returns.
        String result = "MyGameCardDto{endIconAttrDto=" + this.endIconAttrDto + '}' + super.toString();
        TraceWeaver.o(67203);
        return result;
    }

    public MyGameCardDto() {
        TraceWeaver.i(67200);
        TraceWeaver.o(67200);
    }

    public EndIconAttrDto getEndIconAttr() {
        TraceWeaver.i(67201);
        EndIconAttrDto endIconAttrDto = this.endIconAttrDto;
        TraceWeaver.o(67201);
        return endIconAttrDto;
    }
}
