/*
 * Plain holder for a status code and an explanatory message, filled through setters after the
 * no-argument constructor; it has no protostuff tags on its fields.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

public class ActivityResponse {
    /**
     * 状态码
     */
    private String code;

    /**
     * 说明信息
     */
    private String message;

    public void setCode(String code) {
        TraceWeaver.i(66801);
        this.code = code;
        TraceWeaver.o(66801);
    }

    public void setMessage(String message) {
        TraceWeaver.i(66803);
        this.message = message;
        TraceWeaver.o(66803);
    }

    public ActivityResponse() {
        TraceWeaver.i(66799);
        TraceWeaver.o(66799);
    }

    public String getCode() {
        TraceWeaver.i(66800);
        String code = this.code;
        TraceWeaver.o(66800);
        return code;
    }

    public String getMessage() {
        TraceWeaver.i(66802);
        String message = this.message;
        TraceWeaver.o(66802);
        return message;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66804);
        // String concatenation renders a field that was never set as the text null inside the
        // quotes.
        String string = "ActivityResponse{code='" + this.code + "', message='" + this.message + "'}";
        TraceWeaver.o(66804);
        return string;
    }
}
