/*
 * Wraps any payload in a uniform response envelope carrying a success flag, a code, a message and
 * the data, under protostuff tags 1 to 4. The static factories are the usual way in: success and
 * fail each set the flag, pick a code and attach data, and the three-argument forms also take the
 * caller's code and message. Setters and getters do a plain assignment or read wrapped in
 * TraceWeaver.i/o pairs.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * description ： 统一返回类
 */
public class WsResult<T> implements Serializable {

    @Tag(1)
    private boolean success;
    @Tag(2)
    private String code;
    @Tag(3)
    private String message;
    @Tag(4)
    private T data;

    /**
     * Uses the SYS_ERROR code from WsResultCode and leaves message null; setData(null) only
     * restates the field's default.
     */
    public static WsResult fail() {
        TraceWeaver.i(67633);
        WsResult wsResult = new WsResult();
        wsResult.setSuccess(false);
        wsResult.setCode(WsResultCode.SYS_ERROR.getCode());
        wsResult.setData(null);
        TraceWeaver.o(67633);
        return wsResult;
    }

    /**
     * Returns a raw WsResult, so the type of data is not carried into the result type, and
     * assigning it to WsResult<X> is an unchecked conversion.
     */
    public static <T> WsResult fail(T data) {
        TraceWeaver.i(67634);
        WsResult wsResult = new WsResult();
        wsResult.setSuccess(false);
        wsResult.setCode(WsResultCode.SYS_ERROR.getCode());
        wsResult.setData(data);
        TraceWeaver.o(67634);
        return wsResult;
    }

    /**
     * Takes its code from WsResultCode.SUCCESS and leaves message null, so a client sees
     * success=true with message=null.
     */
    public static <T> WsResult success(T data) {
        TraceWeaver.i(67631);
        WsResult wsResult = new WsResult();
        wsResult.setCode(WsResultCode.SUCCESS.getCode());
        wsResult.setSuccess(true);
        wsResult.setData(data);
        TraceWeaver.o(67631);
        return wsResult;
    }

    /**
     * The flag is forced false whatever code is passed, so passing a success code still yields
     * success=false; code and message are taken as given, null included.
     */
    public static <T> WsResult fail(T data, String code, String message) {
        TraceWeaver.i(67635);
        WsResult wsResult = new WsResult();
        wsResult.setSuccess(false);
        wsResult.setData(data);
        wsResult.setCode(code);
        wsResult.setMessage(message);
        TraceWeaver.o(67635);
        return wsResult;
    }

    /**
     * Counterpart of the three-argument fail: success is forced true regardless of the supplied
     * code.
     */
    public static <T> WsResult success(T data, String code, String message) {
        TraceWeaver.i(67632);
        WsResult wsResult = new WsResult();
        wsResult.setSuccess(true);
        wsResult.setCode(code);
        wsResult.setMessage(message);
        wsResult.setData(data);
        TraceWeaver.o(67632);
        return wsResult;
    }

    public void setCode(String code) {
        TraceWeaver.i(67639);
        this.code = code;
        TraceWeaver.o(67639);
    }

    public void setData(final T data) {
        TraceWeaver.i(67643);
        this.data = data;
        TraceWeaver.o(67643);
    }

    public void setMessage(String message) {
        TraceWeaver.i(67641);
        this.message = message;
        TraceWeaver.o(67641);
    }

    public void setSuccess(final boolean success) {
        TraceWeaver.i(67637);
        this.success = success;
        TraceWeaver.o(67637);
    }

    public WsResult() {
        TraceWeaver.i(67630);
        TraceWeaver.o(67630);
    }

    public String getCode() {
        TraceWeaver.i(67638);
        String code = this.code;
        TraceWeaver.o(67638);
        return code;
    }

    public T getData() {
        TraceWeaver.i(67642);
        T data = this.data;
        TraceWeaver.o(67642);
        return data;
    }

    public String getMessage() {
        TraceWeaver.i(67640);
        String message = this.message;
        TraceWeaver.o(67640);
        return message;
    }

    public boolean isSuccess() {
        TraceWeaver.i(67636);
        boolean success = this.success;
        TraceWeaver.o(67636);
        return success;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67644);
        // Data is rendered through its own toString, or as null when absent; code and message are
        // single-quoted, so a missing message prints as message='null'.
        String result = "WsResult{success=" + success + ", code='" + code + "', message='" + message + "', data=" + data
                + "}";
        TraceWeaver.o(67644);
        return result;
    }
}
