/*
 * Pairs one ActivityInfoDto with a list of RebatePrizeDto entries as a protostuff message with
 * tags 1 and 2. Setters store the given references and getters hand the same references back, so a
 * list changed by the caller after setRebatePrizeDtoList is the list this object holds and
 * serializes. Each method is bracketed by TraceWeaver.i and TraceWeaver.o with a shared id.
 */
package com.heytap.game.instant.platform.proto.activity.rebate;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IeActivityRebateRsp {
    @Tag(1)
    private ActivityInfoDto activityInfoDto;

    /**
     * Stays null until set, and nothing here replaces a missing list with an empty one.
     */
    @Tag(2)
    private List<RebatePrizeDto> rebatePrizeDtoList;

    public void setActivityInfoDto(ActivityInfoDto activityInfoDto) {
        TraceWeaver.i(55576);
        this.activityInfoDto = activityInfoDto;
        TraceWeaver.o(55576);
    }

    public void setRebatePrizeDtoList(List<RebatePrizeDto> rebatePrizeDtoList) {
        TraceWeaver.i(55586);
        this.rebatePrizeDtoList = rebatePrizeDtoList;
        TraceWeaver.o(55586);
    }

    public IeActivityRebateRsp() {
        TraceWeaver.i(55569);
        TraceWeaver.o(55569);
    }

    public ActivityInfoDto getActivityInfoDto() {
        TraceWeaver.i(55573);
        ActivityInfoDto activityInfoDto = this.activityInfoDto;
        TraceWeaver.o(55573);
        return activityInfoDto;
    }

    public List<RebatePrizeDto> getRebatePrizeDtoList() {
        TraceWeaver.i(55580);
        List<RebatePrizeDto> rebatePrizeDtoList = this.rebatePrizeDtoList;
        TraceWeaver.o(55580);
        return rebatePrizeDtoList;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(55588);
        // The list's own toString renders each element through RebatePrizeDto.toString, so a null
        // list prints as null and an empty one as [].
        String result = "IeActivityRebateRsp{activityInfoDto=" + this.activityInfoDto + ", rebatePrizeDtoList=" + this.rebatePrizeDtoList + '}';
        TraceWeaver.o(55588);
        return result;
    }
}
