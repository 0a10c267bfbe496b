/*
 * Pairs a resource with its position in the card, for the list that ExposureData prints; the
 * constructor or setters set both fields, and the getters read them back unchanged.
 */
package com.nearme.play.card.base.dto.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * desc 资源曝光信息
 */
public class ExposureInfo {
    protected int posInCard;
    protected ResourceDto resourceDto;

    /**
     * position is stored as posInCard; localResource may be any reference, but toString needs it
     * non-null.
     */
    public ExposureInfo(int position, ResourceDto localResource) {
        TraceWeaver.i(109485);
        this.posInCard = position;
        this.resourceDto = localResource;
        TraceWeaver.o(109485);
    }

    public int getPosInCard() {
        TraceWeaver.i(109500);
        int posInCard = this.posInCard;
        TraceWeaver.o(109500);
        return posInCard;
    }

    public ResourceDto getResourceDto() {
        TraceWeaver.i(109492);
        ResourceDto localResourceDto = this.resourceDto;
        TraceWeaver.o(109492);
        return localResourceDto;
    }

    public void setPosInCard(int posInCard) {
        TraceWeaver.i(109502);
        this.posInCard = posInCard;
        TraceWeaver.o(109502);
    }

    public void setResourceDto(ResourceDto resourceDto) {
        TraceWeaver.i(109496);
        this.resourceDto = resourceDto;
        TraceWeaver.o(109496);
    }

    @Override
    public String toString() {
        TraceWeaver.i(109505);
        // Calls toString on resourceDto, so a null resource throws NullPointerException here and
        // also from ExposureData.toString, which calls this for each entry.
        String result = "CardElement ExposureInfo{posInCard ='" + this.posInCard + "', resource ='" + this.resourceDto.toString() + "}";
        TraceWeaver.o(109505);
        return result;
    }
}
