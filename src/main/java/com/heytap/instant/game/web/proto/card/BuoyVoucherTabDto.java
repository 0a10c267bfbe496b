/*
 * A buoy tab that wraps one user-voucher page response, serialized under tag 51 next to the fields
 * inherited from BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BuoyVoucherTabDto extends BaseBuoyTabDto {

    /**
     * Only the reference is kept, so the DTO and the caller share the same response object.
     */
    public void setUserVoucherPageRsp(QueryUserVoucherPageRsp userVoucherPageRsp) {
        TraceWeaver.i(59071);
        this.userVoucherPageRsp = userVoucherPageRsp;
        TraceWeaver.o(59071);
    }

    /**
     * 抵扣券信息
     */
    @Tag(51)
    private QueryUserVoucherPageRsp userVoucherPageRsp;

    public BuoyVoucherTabDto() {
        TraceWeaver.i(59067);
        TraceWeaver.o(59067);
    }

    public QueryUserVoucherPageRsp getUserVoucherPageRsp() {
        TraceWeaver.i(59069);
        QueryUserVoucherPageRsp tmp = userVoucherPageRsp;
        TraceWeaver.o(59069);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59073);
        // The base text follows the brace with no space, for example
        // "BuoyVoucherTabDto{userVoucherPageRsp=..}<base>".
        final StringBuilder sb = new StringBuilder("BuoyVoucherTabDto{");
        sb.append("userVoucherPageRsp=").append(userVoucherPageRsp);
        sb.append('}');
        sb.append(super.toString());
        TraceWeaver.o(59073);
        return sb.toString();
    }
}
