/*
 * Carries one ad-free voucher award as a protostuff message with six boxed or String fields, all
 * null until set. Every accessor, the constructor and toString wrap their single step in a
 * TraceWeaver.i and TraceWeaver.o pair that share a number. No method validates or converts a
 * value on the way in or out.
 */
package com.heytap.instant.game.web.proto.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AdFreeVoucherAwardDto {
    /**
     * 券内ID
     */
    @Tag(1)
    private String voucherId;
    /**
     * 券包ID
     */
    @Tag(2)
    private Long configId;
    /**
     * 名称
     */
    @Tag(3)
    private String voucherName;
    /**
     * 状态
     */
    @Tag(4)
    private Integer voucherState;
    /**
     * 生效时间
     */
    @Tag(5)
    private Long effectTime;
    /**
     * 失效时间
     */
    @Tag(6)
    private Long effectEndTime;

    public void setConfigId(Long configId) {
        TraceWeaver.i(67517);
        this.configId = configId;
        TraceWeaver.o(67517);
    }

    public void setEffectEndTime(Long effectEndTime) {
        TraceWeaver.i(67509);
        this.effectEndTime = effectEndTime;
        TraceWeaver.o(67509);
    }

    /**
     * effectTime and effectEndTime are stored exactly as given; no setter compares them, so an end
     * earlier than the start is kept as is.
     */
    public void setEffectTime(Long effectTime) {
        TraceWeaver.i(67511);
        this.effectTime = effectTime;
        TraceWeaver.o(67511);
    }

    public void setVoucherId(String voucherId) {
        TraceWeaver.i(67519);
        this.voucherId = voucherId;
        TraceWeaver.o(67519);
    }

    public void setVoucherName(String voucherName) {
        TraceWeaver.i(67515);
        this.voucherName = voucherName;
        TraceWeaver.o(67515);
    }

    public void setVoucherState(Integer voucherState) {
        TraceWeaver.i(67513);
        this.voucherState = voucherState;
        TraceWeaver.o(67513);
    }

    public AdFreeVoucherAwardDto() {
        TraceWeaver.i(67507);
        TraceWeaver.o(67507);
    }

    public Long getConfigId() {
        TraceWeaver.i(67516);
        Long result = configId;
        TraceWeaver.o(67516);
        return result;
    }

    public Long getEffectEndTime() {
        TraceWeaver.i(67508);
        Long result = effectEndTime;
        TraceWeaver.o(67508);
        return result;
    }

    public Long getEffectTime() {
        TraceWeaver.i(67510);
        Long result = effectTime;
        TraceWeaver.o(67510);
        return result;
    }

    public String getVoucherId() {
        TraceWeaver.i(67518);
        String result = voucherId;
        TraceWeaver.o(67518);
        return result;
    }

    public String getVoucherName() {
        TraceWeaver.i(67514);
        String result = voucherName;
        TraceWeaver.o(67514);
        return result;
    }

    public Integer getVoucherState() {
        TraceWeaver.i(67512);
        Integer result = voucherState;
        TraceWeaver.o(67512);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67520);
        // Concatenation prints null fields as null and wraps only the two String fields in quotes,
        // so an id of v1 with nothing else set gives voucherId='v1', configId=null and so on
        // through effectEndTime=null.
        String result = "AdFreeVoucherAwardDto{voucherId='" + voucherId + "', configId=" + configId + ", voucherName='" + voucherName + "', voucherState=" + voucherState + ", effectTime=" + effectTime + ", effectEndTime=" + effectEndTime + '}';
        TraceWeaver.o(67520);
        return result;
    }
}
