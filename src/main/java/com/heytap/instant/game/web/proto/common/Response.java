/*
 * Generic reply envelope carrying a string code, a message, a typed payload and an untyped extra
 * object, all tagged for protostuff. The static factories fill code and message either from a
 * ResponseCode constant's code and description or from raw strings. The fail variants route
 * through create with a null payload unless one is given, and success uses ResponseCode.SUCCESS.
 * isSuccess checks the stored code against that same constant, so only a response whose code
 * equals the success code counts as successful. None of the factories set ext; only setExt does.
 */
package com.heytap.instant.game.web.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Response<T> {
    @Tag(1)
    private String code;
    @Tag(2)
    private String msg;
    @Tag(3)
    private T data;
    @Tag(4)
    private Object ext;

    public void setCode(String code) {
        TraceWeaver.i(66049);
        this.code = code;
        TraceWeaver.o(66049);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(66051);
        this.msg = msg;
        TraceWeaver.o(66051);
    }

    public void setData(T data) {
        TraceWeaver.i(66053);
        this.data = data;
        TraceWeaver.o(66053);
    }

    public void setExt(Object ext) {
        TraceWeaver.i(66064);
        this.ext = ext;
        TraceWeaver.o(66064);
    }

    public Response() {
        TraceWeaver.i(66046);
        TraceWeaver.o(66046);
    }

    public Response(String code, String msg) {
        TraceWeaver.i(66047);
        this.code = code;
        this.msg = msg;
        TraceWeaver.o(66047);
    }

    public String getCode() {
        TraceWeaver.i(66048);
        String code = this.code;
        TraceWeaver.o(66048);
        return code;
    }

    public String getMsg() {
        TraceWeaver.i(66050);
        String msg = this.msg;
        TraceWeaver.o(66050);
        return msg;
    }

    public T getData() {
        TraceWeaver.i(66052);
        T data = this.data;
        TraceWeaver.o(66052);
        return data;
    }

    public Object getExt() {
        TraceWeaver.i(66063);
        Object ext = this.ext;
        TraceWeaver.o(66063);
        return ext;
    }

    /**
     * Calling equals on the success code rather than on this response's code means a response with
     * a null code returns false instead of throwing.
     */
    public boolean isSuccess() {
        TraceWeaver.i(66057);
        boolean result = ResponseCode.SUCCESS.getCode().equals(getCode());
        TraceWeaver.o(66057);
        return result;
    }

    public static <T> Response<T> fail(ResponseCode responseCode) {
        TraceWeaver.i(66059);
        Response response = create(null, responseCode);
        TraceWeaver.o(66059);
        return response;
    }

    public static <T> Response<T> fail(T t, ResponseCode responseCode) {
        TraceWeaver.i(66060);
        Response response = create(t, responseCode);
        TraceWeaver.o(66060);
        return response;
    }

    /**
     * Falls back to SYS_ERROR's code and description, with no payload.
     */
    public static <T> Response<T> fail() {
        TraceWeaver.i(66061);
        Response response = fail(ResponseCode.SYS_ERROR);
        TraceWeaver.o(66061);
        return response;
    }

    /**
     * Uses the given strings as they are, so the code need not match any ResponseCode, and
     * isSuccess still compares it as plain text.
     */
    public static <T> Response<T> fail(String code, String msg) {
        TraceWeaver.i(66062);
        Response response = create(null, code, msg);
        TraceWeaver.o(66062);
        return response;
    }

    public static <T> Response<T> create(T data, String code, String msg) {
        TraceWeaver.i(66054);
        Response<T> response = new Response();
        response.setData(data);
        response.setCode(code);
        response.setMsg(msg);
        TraceWeaver.o(66054);
        return response;
    }

    /**
     * A null ResponseCode is replaced by SYS_ERROR, so create(data, null) yields an error response
     * carrying that data rather than throwing.
     */
    public static <T> Response<T> create(T data, ResponseCode responseCode) {
        TraceWeaver.i(66055);
        if (responseCode == null) {
            responseCode = ResponseCode.SYS_ERROR;
        }
        Response<T> response = new Response();
        response.setData(data);
        response.setCode(responseCode.getCode());
        response.setMsg(responseCode.getDesc());
        TraceWeaver.o(66055);
        return response;
    }

    public static <T> Response<T> success(T data) {
        TraceWeaver.i(66056);
        Response<T> response = new Response();
        response.setData(data);
        response.setCode(ResponseCode.SUCCESS.getCode());
        response.setMsg(ResponseCode.SUCCESS.getDesc());
        TraceWeaver.o(66056);
        return response;
    }

    /**
     * Same as success(null): the success code and description with no payload.
     */
    public static <T> Response<T> success() {
        TraceWeaver.i(66058);
        Response response = success(null);
        TraceWeaver.o(66058);
        return response;
    }

    /**
     * data and ext are appended through String.valueOf, so unset values show as null in the text.
     */
    public String toString() {
        TraceWeaver.i(66065);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Response{code='");
        stringBuilder.append(this.code);
        stringBuilder.append('\'');
        stringBuilder.append(", msg='");
        stringBuilder.append(this.msg);
        stringBuilder.append('\'');
        stringBuilder.append(", data=");
        stringBuilder.append(this.data);
        stringBuilder.append(", ext=");
        stringBuilder.append(this.ext);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(66065);
        return result;
    }
}
