/*
 * Bundles one DiscountZoneBannerDto and one DiscountZoneRewardDto under protostuff tags 1 and 2.
 * Each accessor sits between TraceWeaver.i and TraceWeaver.o calls, and toString nests the text of
 * both parts.
 */
package com.heytap.instant.game.web.proto.discount;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DiscountZoneConfigRsp {

    public void setBannerDto(DiscountZoneBannerDto bannerDto) {
        TraceWeaver.i(66068);
        this.bannerDto = bannerDto;
        TraceWeaver.o(66068);
    }

    public void setRewardDto(DiscountZoneRewardDto rewardDto) {
        TraceWeaver.i(66070);
        this.rewardDto = rewardDto;
        TraceWeaver.o(66070);
    }

    public DiscountZoneConfigRsp() {
        TraceWeaver.i(66066);
        TraceWeaver.o(66066);
    }

    /**
     * Returns the banner object itself, or null if it was never set, so callers must check for
     * null before reading its fields.
     */
    public DiscountZoneBannerDto getBannerDto() {
        TraceWeaver.i(66067);
        DiscountZoneBannerDto discountZoneBannerDto = this.bannerDto;
        TraceWeaver.o(66067);
        return discountZoneBannerDto;
    }

    public DiscountZoneRewardDto getRewardDto() {
        TraceWeaver.i(66069);
        DiscountZoneRewardDto discountZoneRewardDto = this.rewardDto;
        TraceWeaver.o(66069);
        return discountZoneRewardDto;
    }

    @Tag(1)
    private DiscountZoneBannerDto bannerDto;
    @Tag(2)
    private DiscountZoneRewardDto rewardDto;

    @Override
    public String toString() {
        TraceWeaver.i(66071);
        StringBuilder sb = new StringBuilder();
        sb.append("DiscountZoneConfigRsp{");
        sb.append("bannerDto=");
        // Delegates to DiscountZoneBannerDto.toString, giving for example
        // bannerDto=DiscountZoneBannerDto{picUrl='a.png', ...}; either part prints null when
        // unset.
        sb.append(this.bannerDto);
        sb.append(", rewardDto=");
        sb.append(this.rewardDto);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66071);
        return result;
    }
}
