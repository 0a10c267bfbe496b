package com.heytap.instant.game.web.proto.userGrowth;

import io.protostuff.Tag;

/**
 * Answer to QueryUserCurrencyStatusReq: status 1 has light coins not yet exchanged, 2 exchanged, 3
 * none; count is the light coins held. Tag numbers are a guess.
 */
public class QueryUserCurrencyStatusRsp {

    @Tag(1)
    private Integer status;

    @Tag(2)
    private Long count;

    public QueryUserCurrencyStatusRsp() {
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "QueryUserCurrencyStatusRsp{" + "status=" + status + ", count=" + count + "}";
    }
}
