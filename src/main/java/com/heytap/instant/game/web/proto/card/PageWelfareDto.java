/*
 * Pairs a welfare id with a WelfareVouConfigDto under protostuff tags 1 and 2; both are nullable
 * references that start as null and are only stored and returned, without checks.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PageWelfareDto {
    /**
     * 福利信息
     */
    @Tag(1)
    private WelfareVouConfigDto welfareVouConfigDto;
    /**
     * 福利ID
     */
    @Tag(2)
    private Long welfareId;

    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(59179);
        this.welfareId = welfareId;
        TraceWeaver.o(59179);
    }

    public void setWelfareVouConfigDto(WelfareVouConfigDto welfareVouConfigDto) {
        TraceWeaver.i(59173);
        this.welfareVouConfigDto = welfareVouConfigDto;
        TraceWeaver.o(59173);
    }

    public PageWelfareDto() {
        TraceWeaver.i(59167);
        TraceWeaver.o(59167);
    }

    /**
     * Returns a Long that is null until setWelfareId is called, so unboxing it without a check can
     * throw NullPointerException.
     */
    public Long getWelfareId() {
        TraceWeaver.i(59177);
        Long welfareId = this.welfareId;
        TraceWeaver.o(59177);
        return welfareId;
    }

    public WelfareVouConfigDto getWelfareVouConfigDto() {
        TraceWeaver.i(59170);
        WelfareVouConfigDto welfareVouConfigDto = this.welfareVouConfigDto;
        TraceWeaver.o(59170);
        return welfareVouConfigDto;
    }

    /**
     * Prints both fields without quotes, with null shown as null; id 7 with no config gives
     * PageWelfareDto{welfareVouConfigDto=null, welfareId=7}, and a present config is rendered by
     * its own toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59182);
        StringBuilder sb = new StringBuilder("PageWelfareDto{welfareVouConfigDto=");
        sb.append(this.welfareVouConfigDto);
        sb.append(", welfareId=");
        sb.append(this.welfareId);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(59182);
        return result;
    }
}
