/*
 * Wraps a list of BaseCardDto in a protostuff message under tag 1. The setter stores the caller's
 * list reference and the getter returns that same reference, so changes made through either side
 * show up in both.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CardRsp {

    @Tag(1)
    private List<BaseCardDto> baseCardDtos;

    public void setBaseCardDtos(List<BaseCardDto> baseCardDtos) {
        TraceWeaver.i(65015);
        this.baseCardDtos = baseCardDtos;
        TraceWeaver.o(65015);
    }

    public CardRsp() {
        TraceWeaver.i(65009);
        TraceWeaver.o(65009);
    }

    public List<BaseCardDto> getBaseCardDtos() {
        TraceWeaver.i(65012);
        List<BaseCardDto> baseCardDtos = this.baseCardDtos;
        TraceWeaver.o(65012);
        return baseCardDtos;
    }
}
