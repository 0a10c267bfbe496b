/*
 * Request naming a business by id, code and type under protostuff tags 1 to 3, matching PopupReq
 * field for field, plus a token string at tag 4. Setters assign without checks and getters return
 * the stored references. Each body is wrapped by a TraceWeaver.i and TraceWeaver.o pair that share
 * one number.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupStrategyReq {
    /**
     * 业务对应id
     */
    @Tag(1)
    private Long businessId;

    /**
     * 业务对应code
     */
    @Tag(2)
    private String businessValue;

    /**
     * 业务类型
     */
    @Tag(3)
    private Integer businessType;

    /**
     * Tag 4 comes after the business fields, so the first three tags line up with PopupReq. The
     * token is a plain String and is not validated here.
     */
    @Tag(4)
    private String token;

    public void setBusinessId(Long businessId) {
        TraceWeaver.i(68772);
        this.businessId = businessId;
        TraceWeaver.o(68772);
    }

    public void setBusinessType(Integer businessType) {
        TraceWeaver.i(68780);
        this.businessType = businessType;
        TraceWeaver.o(68780);
    }

    public void setBusinessValue(String businessValue) {
        TraceWeaver.i(68778);
        this.businessValue = businessValue;
        TraceWeaver.o(68778);
    }

    public void setToken(String token) {
        TraceWeaver.i(68784);
        this.token = token;
        TraceWeaver.o(68784);
    }

    public PopupStrategyReq() {
        TraceWeaver.i(68764);
        TraceWeaver.o(68764);
    }

    public Long getBusinessId() {
        TraceWeaver.i(68767);
        Long businessId = this.businessId;
        TraceWeaver.o(68767);
        return businessId;
    }

    public Integer getBusinessType() {
        TraceWeaver.i(68779);
        Integer businessType = this.businessType;
        TraceWeaver.o(68779);
        return businessType;
    }

    public String getBusinessValue() {
        TraceWeaver.i(68775);
        String businessValue = this.businessValue;
        TraceWeaver.o(68775);
        return businessValue;
    }

    public String getToken() {
        TraceWeaver.i(68782);
        String token = this.token;
        TraceWeaver.o(68782);
        return token;
    }

    @Override // java.lang.Object
    public String toString() {
        // The token is printed in full along with the other fields, for example
        // PopupStrategyReq{businessId=1, businessValue='v', businessType=2, token='t'}. Any log of
        // this text therefore carries the token.
        TraceWeaver.i(68786);
        StringBuilder sb = new StringBuilder();
        sb.append("PopupStrategyReq{businessId=");
        sb.append(this.businessId);
        sb.append(", businessValue='");
        sb.append(this.businessValue);
        sb.append('\'');
        sb.append(", businessType=");
        sb.append(this.businessType);
        sb.append(", token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append('}');
        TraceWeaver.o(68786);
        return sb.toString();
    }
}
