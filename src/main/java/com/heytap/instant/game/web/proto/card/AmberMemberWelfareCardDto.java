/*
 * Pairs a member's level details with one welfare's details as a card, adding them to the fields
 * inherited from BaseCardDto under tags 101 and 102. Each method wraps its work in a TraceWeaver.i
 * and TraceWeaver.o pair with one shared number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AmberMemberWelfareCardDto extends BaseCardDto {

    /**
     * Protostuff's runtime schema places inherited tagged fields in the same message, so any new
     * tag here must not repeat one used in BaseCardDto.
     */
    @Tag(101)
    private AmberMemberDto amberMemberDto;

    @Tag(102)
    private AmberMemberWelfareDto amberMemberWelfareDto;

    public AmberMemberWelfareCardDto() {
        TraceWeaver.i(47703);
        TraceWeaver.o(47703);
    }

    public AmberMemberDto getAmberMemberDto() {
        TraceWeaver.i(47709);
        AmberMemberDto amberMemberDto = this.amberMemberDto;
        TraceWeaver.o(47709);
        return amberMemberDto;
    }

    public void setAmberMemberDto(AmberMemberDto amberMemberDto) {
        TraceWeaver.i(47715);
        this.amberMemberDto = amberMemberDto;
        TraceWeaver.o(47715);
    }

    public AmberMemberWelfareDto getAmberMemberWelfareDto() {
        TraceWeaver.i(47720);
        AmberMemberWelfareDto amberMemberWelfareDto = this.amberMemberWelfareDto;
        TraceWeaver.o(47720);
        return amberMemberWelfareDto;
    }

    public void setAmberMemberWelfareDto(AmberMemberWelfareDto amberMemberWelfareDto) {
        TraceWeaver.i(47723);
        this.amberMemberWelfareDto = amberMemberWelfareDto;
        TraceWeaver.o(47723);
    }

    @Override
    public String toString() {
        TraceWeaver.i(47728);
        // Only the two fields declared here are printed. Nothing from BaseCardDto appears, because
        // super.toString is not called.
        String result = "AmberMemberWelfareCardDto{amberMemberDto=" + this.amberMemberDto + ", amberMemberWelfareDto=" + this.amberMemberWelfareDto + '}';
        TraceWeaver.o(47728);
        return result;
    }
}
