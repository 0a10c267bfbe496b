/*
 * Builds a resource record that copies five fields from another ResourceDto; every other field
 * keeps its default, so pageIndex is -1.
 */
package com.nearme.play.card.base.dto.model;

import com.dalreren.perftest.trace.TraceWeaver;

public class MoreResourceDto extends ResourceDto {
    public MoreResourceDto(ResourceDto resourceDto){
        TraceWeaver.i(109130);
        this.srcPosInCard = resourceDto.getSrcPosInCard();
        this.pageId= resourceDto.getPageId();
        this.cardId= resourceDto.getCardId();
        this.cardPos= resourceDto.getCardPos();
        this.traceId= resourceDto.getTraceId();
        TraceWeaver.o(109130);
    }
}
