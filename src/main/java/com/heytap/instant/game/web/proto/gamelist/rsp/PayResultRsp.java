/*
 * Holds five tagged fields for a pay result response: a numeric code, msg, orderId, payResult and
 * extra. The class only stores and returns these values and parses or checks none of them, so
 * interpreting code or payResult is up to the caller. Each accessor and toString runs between
 * paired TraceWeaver.i and TraceWeaver.o calls sharing one constant.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PayResultRsp {
    @Tag(1)
    private Integer code;
    /**
     * Declared second but tagged 5, so it is the last field on the wire; any new field needs a tag
     * number not already used here.
     */
    @Tag(5)
    private String extra;
    @Tag(2)
    private String msg;
    @Tag(3)
    private String orderId;
    /**
     * A String, so whatever status it carries is free text with no fixed set of values enforced
     * here.
     */
    @Tag(4)
    private String payResult;

    public void setCode(Integer code) {
        TraceWeaver.i(67979);
        this.code = code;
        TraceWeaver.o(67979);
    }

    public void setExtra(String extra) {
        TraceWeaver.i(67987);
        this.extra = extra;
        TraceWeaver.o(67987);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(67981);
        this.msg = msg;
        TraceWeaver.o(67981);
    }

    public void setOrderId(String orderId) {
        TraceWeaver.i(67983);
        this.orderId = orderId;
        TraceWeaver.o(67983);
    }

    public void setPayResult(String payResult) {
        TraceWeaver.i(67985);
        this.payResult = payResult;
        TraceWeaver.o(67985);
    }

    public PayResultRsp() {
        TraceWeaver.i(67976);
        TraceWeaver.o(67976);
    }

    public Integer getCode() {
        TraceWeaver.i(67978);
        Integer code = this.code;
        TraceWeaver.o(67978);
        return code;
    }

    public String getExtra() {
        TraceWeaver.i(67986);
        String extra = this.extra;
        TraceWeaver.o(67986);
        return extra;
    }

    public String getMsg() {
        TraceWeaver.i(67980);
        String msg = this.msg;
        TraceWeaver.o(67980);
        return msg;
    }

    public String getOrderId() {
        TraceWeaver.i(67982);
        String orderId = this.orderId;
        TraceWeaver.o(67982);
        return orderId;
    }

    public String getPayResult() {
        TraceWeaver.i(67984);
        String payResult = this.payResult;
        TraceWeaver.o(67984);
        return payResult;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67977);
        // Prints in tag order (code, msg, orderId, payResult, extra), leaving code unquoted and
        // quoting the rest.
        String result = "PayResultRsp{code=" + this.code + ", msg='" + this.msg + "', orderId='" + this.orderId + "', payResult='" + this.payResult + "', extra='" + this.extra + "'}";
        TraceWeaver.o(67977);
        return result;
    }
}
