/*
 * Bundles a bidding-loss object with two integers, posId and refreshTime, under protostuff tags 1
 * to 3. It has no logic beyond plain getters, setters and a toString, and every field starts as
 * null.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdCommonDataDto {

    /**
     * Nested DTO whose own fields are serialized inside this message under tag 1. It prints
     * through its own toString.
     */
    @Tag(1)
    private BiddingLossDto biddingLossDto;

    @Tag(2)
    private Integer posId;

    /**
     * No unit or range is enforced, so the value is stored and returned exactly as given,
     * including null.
     */
    @Tag(3)
    private Integer refreshTime;

    public void setBiddingLossDto(BiddingLossDto biddingLossDto) {
        TraceWeaver.i(67818);
        this.biddingLossDto = biddingLossDto;
        TraceWeaver.o(67818);
    }

    public void setPosId(Integer posId) {
        TraceWeaver.i(67820);
        this.posId = posId;
        TraceWeaver.o(67820);
    }

    public void setRefreshTime(Integer refreshTime) {
        TraceWeaver.i(67822);
        this.refreshTime = refreshTime;
        TraceWeaver.o(67822);
    }

    public AdCommonDataDto() {
        TraceWeaver.i(67816);
        TraceWeaver.o(67816);
    }

    public BiddingLossDto getBiddingLossDto() {
        TraceWeaver.i(67817);
        BiddingLossDto biddingLossDto = this.biddingLossDto;
        TraceWeaver.o(67817);
        return biddingLossDto;
    }

    public Integer getPosId() {
        TraceWeaver.i(67819);
        Integer posId = this.posId;
        TraceWeaver.o(67819);
        return posId;
    }

    public Integer getRefreshTime() {
        TraceWeaver.i(67821);
        Integer refreshTime = this.refreshTime;
        TraceWeaver.o(67821);
        return refreshTime;
    }

    /**
     * Concatenation turns null fields into the text null, so a fresh instance prints
     * AdCommonDataDto{biddingLossDto=null, posId=null, refreshTime=null}.
     */
    public String toString() {
        TraceWeaver.i(67823);
        String text = "AdCommonDataDto{" +
                "biddingLossDto=" + this.biddingLossDto +
                ", posId=" + this.posId +
                ", refreshTime=" + this.refreshTime +
                '}';
        TraceWeaver.o(67823);
        return text;
    }
}
