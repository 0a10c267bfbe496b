/*
 * Holds one discount-zone reward: a reward type string, an optional voucher config summary and a
 * granted flag, serialized by protostuff under the @Tag numbers. The constructor, every accessor
 * and toString each run their body between a TraceWeaver.i and a TraceWeaver.o call that share one
 * numeric id per method.
 */
package com.heytap.instant.game.web.proto.discount;

import com.heytap.game.instant.platform.proto.activity.welfare.KebiVoucherConfigSummaryDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DiscountZoneRewardDto {

    /**
     * Tag numbers are the field ids in the encoded form, so renumbering or reusing one makes data
     * encoded earlier decode into the wrong field.
     */
    @Tag(1)
    private String rewardType;

    @Tag(2)
    private KebiVoucherConfigSummaryDTO keBiVoucherConfig;

    /**
     * This is a primitive, so it reads false until set and can never be null.
     */
    @Tag(3)
    private boolean grant;

    public DiscountZoneRewardDto() {
        TraceWeaver.i(61277);
        TraceWeaver.o(61277);
    }

    public String getRewardType() {
        TraceWeaver.i(61279);
        // The field is copied to a local so the closing trace call runs after the read and just
        // before the return; every getter in these files has the same shape.
        String rewardType = this.rewardType;
        TraceWeaver.o(61279);
        return rewardType;
    }

    public KebiVoucherConfigSummaryDTO getKeBiVoucherConfig() {
        TraceWeaver.i(61283);
        KebiVoucherConfigSummaryDTO keBiVoucherConfig = this.keBiVoucherConfig;
        TraceWeaver.o(61283);
        return keBiVoucherConfig;
    }

    public boolean isGrant() {
        TraceWeaver.i(61288);
        boolean grant = this.grant;
        TraceWeaver.o(61288);
        return grant;
    }

    public void setRewardType(String rewardType) {
        TraceWeaver.i(61281);
        this.rewardType = rewardType;
        TraceWeaver.o(61281);
    }

    public void setKeBiVoucherConfig(KebiVoucherConfigSummaryDTO keBiVoucherConfig) {
        TraceWeaver.i(61286);
        this.keBiVoucherConfig = keBiVoucherConfig;
        TraceWeaver.o(61286);
    }

    public void setGrant(boolean grant) {
        TraceWeaver.i(61289);
        this.grant = grant;
        TraceWeaver.o(61289);
    }

    @Override
    public String toString() {
        TraceWeaver.i(61290);
        // With rewardType "A", no config and grant true, this yields
        // DiscountZoneRewardDto{rewardType='A', keBiVoucherConfig=null, grant=true}. A null
        // rewardType prints as 'null' inside the quotes.
        StringBuilder builder = new StringBuilder("DiscountZoneRewardDto{rewardType='");
        builder.append(this.rewardType);
        builder.append('\'');
        builder.append(", keBiVoucherConfig=");
        builder.append(this.keBiVoucherConfig);
        builder.append(", grant=");
        builder.append(this.grant);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(61290);
        return s;
    }
}
