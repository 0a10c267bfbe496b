/*
 * Pairs an ad type code with a nullable Boolean flag as a protostuff message with fields numbered
 * 1 and 2, and offers plain getters, setters and a toString.
 */
package com.heytap.instant.game.web.proto.config;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginerAdConfigDto {
    /**
     * 广告位
     */
    @Tag(1)
    private String adTypeCode;

    /**
     * 禁止开启页面广告小游戏
     */
    @Tag(2)
    private Boolean forBiddenOpenAd;

    public void setAdTypeCode(String adTypeCode) {
        TraceWeaver.i(66684);
        this.adTypeCode = adTypeCode;
        TraceWeaver.o(66684);
    }

    public void setForBiddenOpenAd(Boolean forBiddenOpenAd) {
        TraceWeaver.i(66686);
        this.forBiddenOpenAd = forBiddenOpenAd;
        TraceWeaver.o(66686);
    }

    public EnginerAdConfigDto() {
        TraceWeaver.i(66682);
        TraceWeaver.o(66682);
    }

    public String getAdTypeCode() {
        TraceWeaver.i(66683);
        String adTypeCode = this.adTypeCode;
        TraceWeaver.o(66683);
        return adTypeCode;
    }

    /**
     * Returns the boxed flag as stored. It is null when never set, so unboxing it directly, as in
     * if (dto.getForBiddenOpenAd()), throws NullPointerException.
     */
    public Boolean getForBiddenOpenAd() {
        TraceWeaver.i(66685);
        Boolean forBiddenOpenAd = this.forBiddenOpenAd;
        TraceWeaver.o(66685);
        return forBiddenOpenAd;
    }

    /**
     * Quotes the ad type code but prints the flag bare, so a null code shows as 'null' inside
     * quotes and a null flag as null.
     */
    public String toString() {
        TraceWeaver.i(66687);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EnginerAdConfigDto{adTypeCode='");
        stringBuilder.append(this.adTypeCode);
        stringBuilder.append('\'');
        stringBuilder.append(", forBiddenOpenAd=");
        stringBuilder.append(this.forBiddenOpenAd);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(66687);
        return result;
    }
}
