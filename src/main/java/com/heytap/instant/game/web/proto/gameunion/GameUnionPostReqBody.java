/*
 * Wraps a POST request body with four values: a timestamp, a caller string, a signature and a data
 * payload, tagged 1 to 4 for protostuff. The class only stores them. It neither builds the sign
 * nor checks it against the other fields. Each accessor is bracketed by TraceWeaver.i and
 * TraceWeaver.o.
 */
package com.heytap.instant.game.web.proto.gameunion;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * @Description : 联运平台Post请求包装
 */
public class GameUnionPostReqBody {

    /**
     * 时间戳
     */
    @Tag(1)
    private long timestamp;
    /**
     * 渠道标识
     */
    @Tag(2)
    private String caller;
    /**
     * 签名
     */
    @Tag(3)
    private String sign;
    /**
     * 数据
     */
    @Tag(4)
    private String data;

    public void setCaller(String caller) {
        TraceWeaver.i(67358);
        this.caller = caller;
        TraceWeaver.o(67358);
    }

    public void setData(String data) {
        TraceWeaver.i(67362);
        this.data = data;
        TraceWeaver.o(67362);
    }

    public void setSign(String sign) {
        TraceWeaver.i(67360);
        this.sign = sign;
        TraceWeaver.o(67360);
    }

    /**
     * Takes a primitive long, so an unset timestamp reads back as 0 rather than null; nothing here
     * fixes its unit or range.
     */
    public void setTimestamp(long timestamp) {
        TraceWeaver.i(67356);
        this.timestamp = timestamp;
        TraceWeaver.o(67356);
    }

    public GameUnionPostReqBody() {
        TraceWeaver.i(67354);
        TraceWeaver.o(67354);
    }

    public String getCaller() {
        TraceWeaver.i(67357);
        String caller = this.caller;
        TraceWeaver.o(67357);
        return caller;
    }

    public String getData() {
        TraceWeaver.i(67361);
        String data = this.data;
        TraceWeaver.o(67361);
        return data;
    }

    public String getSign() {
        TraceWeaver.i(67359);
        String sign = this.sign;
        TraceWeaver.o(67359);
        return sign;
    }

    public long getTimestamp() {
        TraceWeaver.i(67355);
        long timestamp = this.timestamp;
        TraceWeaver.o(67355);
        return timestamp;
    }

    @Override
    public String toString() {
        // Builds timestamp, caller, sign and data in tag order and quotes each string; with
        // timestamp 5 and nothing else set it gives GameUnionPostReqBody{timestamp=5,
        // caller='null', sign='null', data='null'}.
        TraceWeaver.i(67363);
        StringBuilder sb = new StringBuilder();
        sb.append("GameUnionPostReqBody{");
        sb.append("timestamp=");
        sb.append(this.timestamp);
        sb.append(", caller='");
        sb.append(this.caller);
        sb.append("'");
        sb.append(", sign='");
        sb.append(this.sign);
        sb.append("'");
        sb.append(", data='");
        sb.append(this.data);
        sb.append("'");
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(67363);
        return s;
    }
}
