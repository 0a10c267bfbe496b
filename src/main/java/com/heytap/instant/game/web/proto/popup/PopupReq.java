/*
 * Request that names a business object three ways, a Long id, a String code and an Integer type,
 * under protostuff tags 1 to 3. It has the same three fields with the same tags as
 * PopupStrategyReq, which adds a token at tag 4. No field is checked or given a default, so any of
 * them may be null after decoding.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupReq {
    /**
     * 业务本身id
     */
    @Tag(1)
    private Long businessId;

    /**
     * 业务本身code
     */
    @Tag(2)
    private String businessValue;

    /**
     * 业务类型
     */
    @Tag(3)
    private Integer businessType;

    public void setBusinessId(Long businessId) {
        TraceWeaver.i(70150);
        this.businessId = businessId;
        TraceWeaver.o(70150);
    }

    public void setBusinessType(Integer businessType) {
        TraceWeaver.i(70158);
        this.businessType = businessType;
        TraceWeaver.o(70158);
    }

    public void setBusinessValue(String businessValue) {
        TraceWeaver.i(70155);
        this.businessValue = businessValue;
        TraceWeaver.o(70155);
    }

    public PopupReq() {
        TraceWeaver.i(70146);
        TraceWeaver.o(70146);
    }

    public Long getBusinessId() {
        TraceWeaver.i(70149);
        Long businessId = this.businessId;
        TraceWeaver.o(70149);
        return businessId;
    }

    public Integer getBusinessType() {
        TraceWeaver.i(70156);
        Integer businessType = this.businessType;
        TraceWeaver.o(70156);
        return businessType;
    }

    public String getBusinessValue() {
        TraceWeaver.i(70152);
        String businessValue = this.businessValue;
        TraceWeaver.o(70152);
        return businessValue;
    }

    @Override // java.lang.Object
    public String toString() {
        // Output follows field order, not setter order: businessId 7, value 'abc' and type 2 give
        // PopupReq{businessId=7, businessValue='abc', businessType=2}. Only the String value is
        // quoted.
        TraceWeaver.i(70159);
        StringBuilder sb = new StringBuilder();
        sb.append("PopupReq{businessId=");
        sb.append(this.businessId);
        sb.append(", businessValue='");
        sb.append(this.businessValue);
        sb.append('\'');
        sb.append(", businessType=");
        sb.append(this.businessType);
        sb.append('}');
        TraceWeaver.o(70159);
        return sb.toString();
    }
}
