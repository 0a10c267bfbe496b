/*
 * A buoy tab that wraps one advertising-voucher page response, serialized under tag 51 next to the
 * fields inherited from BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.QueryAdvertisingVoucherPageRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BuoyAdvertisingVoucherTabDto extends BaseBuoyTabDto {

    /**
     * Only the reference is stored, so later changes to the passed response object show through
     * this DTO.
     */
    public void setAdvertisingVoucherPageRsp(QueryAdvertisingVoucherPageRsp advertisingVoucherPageRsp) {
        TraceWeaver.i(65408);
        this.advertisingVoucherPageRsp = advertisingVoucherPageRsp;
        TraceWeaver.o(65408);
    }

    /**
     * 抵扣券信息
     */
    @Tag(51)
    private QueryAdvertisingVoucherPageRsp advertisingVoucherPageRsp;

    public BuoyAdvertisingVoucherTabDto() {
        TraceWeaver.i(65406);
        TraceWeaver.o(65406);
    }

    public QueryAdvertisingVoucherPageRsp getAdvertisingVoucherPageRsp() {
        TraceWeaver.i(65407);
        QueryAdvertisingVoucherPageRsp tmp = advertisingVoucherPageRsp;
        TraceWeaver.o(65407);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65409);
        // The output puts this class's own field first, then a space, then the base tab's text,
        // for example "BuoyAdvertisingVoucherTabDto{advertisingVoucherPageRsp=..} <base>".
        final StringBuilder sb = new StringBuilder("BuoyAdvertisingVoucherTabDto{");
        sb.append("advertisingVoucherPageRsp=").append(advertisingVoucherPageRsp);
        sb.append('}');
        sb.append(' ');
        sb.append(super.toString());
        TraceWeaver.o(65409);
        return sb.toString();
    }
}
