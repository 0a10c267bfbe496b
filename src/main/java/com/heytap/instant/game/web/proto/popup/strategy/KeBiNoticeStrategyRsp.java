/*
 * Popup strategy response that adds a popupOpportunity code, a popupState value and a nested
 * QueryUserVoucherPageRsp to the inherited PopupStrategyRsp fields. The nested response is held by
 * reference. When this object is printed, the nested response is printed through its own toString.
 * Every accessor pairs TraceWeaver.i and TraceWeaver.o calls around its field access.
 */
package com.heytap.instant.game.web.proto.popup.strategy;

import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class KeBiNoticeStrategyRsp extends PopupStrategyRsp {

    /**
     * popupOpportunity and popupState are boxed, so either can be null when the sender leaves it
     * out.
     */
    @Tag(101)
    private Integer popupOpportunity;

    @Tag(102)
    private QueryUserVoucherPageRsp queryUserVoucherPageRsp;

    @Tag(103)
    private Integer popupState;


    public void setPopupOpportunity(Integer popupOpportunity) {
        TraceWeaver.i(65575);
        this.popupOpportunity = popupOpportunity;
        TraceWeaver.o(65575);
    }

    public void setPopupState(Integer popupState) {
        TraceWeaver.i(65579);
        this.popupState = popupState;
        TraceWeaver.o(65579);
    }

    /**
     * Stores the given object itself and makes no copy, so the caller and this response share it.
     */
    public void setQueryUserVoucherPageRsp(QueryUserVoucherPageRsp queryUserVoucherPageRsp) {
        TraceWeaver.i(65577);
        this.queryUserVoucherPageRsp = queryUserVoucherPageRsp;
        TraceWeaver.o(65577);
    }

    public KeBiNoticeStrategyRsp() {
        TraceWeaver.i(65573);
        TraceWeaver.o(65573);
    }

    public Integer getPopupOpportunity() {
        TraceWeaver.i(65574);
        Integer popupOpportunity = this.popupOpportunity;
        TraceWeaver.o(65574);
        return popupOpportunity;
    }

    public Integer getPopupState() {
        TraceWeaver.i(65578);
        Integer popupState = this.popupState;
        TraceWeaver.o(65578);
        return popupState;
    }

    public QueryUserVoucherPageRsp getQueryUserVoucherPageRsp() {
        TraceWeaver.i(65576);
        QueryUserVoucherPageRsp queryUserVoucherPageRsp = this.queryUserVoucherPageRsp;
        TraceWeaver.o(65576);
        return queryUserVoucherPageRsp;
    }

    /**
     * Concatenation calls toString on the nested response; a null nested value prints as null
     * instead of throwing.
     */
    public String toString() {
        TraceWeaver.i(65580);
        String result = "KeBiNoticeStrategyRsp{popupTime=" + this.popupOpportunity + ", queryUserVoucherPageRsp=" + this.queryUserVoucherPageRsp + ", popupState=" + this.popupState + '}';
        TraceWeaver.o(65580);
        return result;
    }
}
