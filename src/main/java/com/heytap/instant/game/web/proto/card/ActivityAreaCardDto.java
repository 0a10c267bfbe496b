/*
 * Card payload that adds a list of activity areas, under protostuff tag 51, to whatever it
 * inherits from BaseCardDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ActivityAreaCardDto extends BaseCardDto {

    /**
     * Protostuff numbers this field together with the fields inherited from BaseCardDto, so 51
     * must stay distinct from any tag the base class uses.
     */
    @Tag(51)
    private List<ActivityAreaDto> activityAreaDtos;

    public void setActivityAreaDtos(List<ActivityAreaDto> activityAreaDtos) {
        TraceWeaver.i(59033);
        this.activityAreaDtos = activityAreaDtos;
        TraceWeaver.o(59033);
    }

    public ActivityAreaCardDto() {
        TraceWeaver.i(59027);
        TraceWeaver.o(59027);
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * card.
     */
    public List<ActivityAreaDto> getActivityAreaDtos() {
        TraceWeaver.i(59032);
        List<ActivityAreaDto> activityAreaDtos = this.activityAreaDtos;
        TraceWeaver.o(59032);
        return activityAreaDtos;
    }

    /**
     * The base class text comes first, followed by this class's list, whose elements print through
     * their own toString.
     */
    public String toString() {
        TraceWeaver.i(59034);
        String text = super.toString() + "ActivityAreaCardDto{" +
                "activityAreaInfos=" + this.activityAreaDtos +
                '}';
        TraceWeaver.o(59034);
        return text;
    }
}
