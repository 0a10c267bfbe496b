/*
 * Wraps one welfare entry as a protostuff message: an id, whether it was received, an award type
 * string and two optional award objects. Each accessor and toString runs between a TraceWeaver.i
 * and TraceWeaver.o pair that share a number. No method reads one field to decide another.
 */
package com.heytap.instant.game.web.proto.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareDto {
    /**
     * 福利ID
     */
    @Tag(1)
    private Long welfareId;

    /**
     * 游戏福利领取情况
     */
    @Tag(2)
    private Boolean receiveWelfare;

    /**
     * 福利类型
     */
    @Tag(3)
    private String awardType;

    /**
     * 可币券奖励
     */
    @Tag(4)
    private KeBiVoucherAwardDto keBiVoucherAwardDto;

    /**
     * 免广告体验券
     */
    @Tag(5)
    private AdFreeVoucherAwardDto adFreeVoucherAwardDto;

    /**
     * Nothing links awardType to which award object is filled, so both, one or neither may be set,
     * and either award getter can return null.
     */
    public void setAdFreeVoucherAwardDto(AdFreeVoucherAwardDto adFreeVoucherAwardDto) {
        TraceWeaver.i(49558);
        this.adFreeVoucherAwardDto = adFreeVoucherAwardDto;
        TraceWeaver.o(49558);
    }

    public void setAwardType(String awardType) {
        TraceWeaver.i(49580);
        this.awardType = awardType;
        TraceWeaver.o(49580);
    }

    public void setKeBiVoucherAwardDto(KeBiVoucherAwardDto keBiVoucherAwardDto) {
        TraceWeaver.i(49570);
        this.keBiVoucherAwardDto = keBiVoucherAwardDto;
        TraceWeaver.o(49570);
    }

    /**
     * receiveWelfare is a boxed Boolean with three states: null when never set, and true or false
     * once set.
     */
    public void setReceiveWelfare(Boolean receiveWelfare) {
        TraceWeaver.i(49585);
        this.receiveWelfare = receiveWelfare;
        TraceWeaver.o(49585);
    }

    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(49597);
        this.welfareId = welfareId;
        TraceWeaver.o(49597);
    }

    public WelfareDto() {
        TraceWeaver.i(49542);
        TraceWeaver.o(49542);
    }

    public AdFreeVoucherAwardDto getAdFreeVoucherAwardDto() {
        TraceWeaver.i(49550);
        AdFreeVoucherAwardDto result = adFreeVoucherAwardDto;
        TraceWeaver.o(49550);
        return result;
    }

    public String getAwardType() {
        TraceWeaver.i(49575);
        String result = awardType;
        TraceWeaver.o(49575);
        return result;
    }

    public KeBiVoucherAwardDto getKeBiVoucherAwardDto() {
        TraceWeaver.i(49565);
        KeBiVoucherAwardDto result = keBiVoucherAwardDto;
        TraceWeaver.o(49565);
        return result;
    }

    public Boolean getReceiveWelfare() {
        TraceWeaver.i(49583);
        Boolean result = receiveWelfare;
        TraceWeaver.o(49583);
        return result;
    }

    public Long getWelfareId() {
        TraceWeaver.i(49591);
        Long result = welfareId;
        TraceWeaver.o(49591);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(49600);
        // Both nested awards are rendered through their own toString, so the output embeds the
        // full AdFreeVoucherAwardDto and KeBiVoucherAwardDto text, or null for an absent one.
        String result = "WelfareDto{welfareId=" + welfareId + ", receiveWelfare=" + receiveWelfare + ", awardType='" + awardType + "', keBiVoucherAwardDto=" + keBiVoucherAwardDto + ", adFreeVoucherAwardDto=" + adFreeVoucherAwardDto + '}';
        TraceWeaver.o(49600);
        return result;
    }
}
