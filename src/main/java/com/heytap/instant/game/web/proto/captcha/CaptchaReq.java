/*
 * Holds a captcha answer and a ticket as two protostuff-tagged string fields, and toStringForSign
 * turns them into a compact JSON string. That method puts the ticket first and the captcha second
 * into an insertion-ordered map, so the key order in the output follows the code, not the field
 * order. Each method body is bracketed by TraceWeaver.i and TraceWeaver.o calls that share one
 * number per method.
 */
package com.heytap.instant.game.web.proto.captcha;

import com.alibaba.fastjson.JSONObject;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.LinkedHashMap;

public class CaptchaReq {

    @Tag(1)
    private String captcha;

    @Tag(2)
    private String ticket;

    public void setCaptcha(String captcha) {
        TraceWeaver.i(50952);
        this.captcha = captcha;
        TraceWeaver.o(50952);
    }

    public void setTicket(String ticket) {
        TraceWeaver.i(50960);
        this.ticket = ticket;
        TraceWeaver.o(50960);
    }

    /**
     * Null fields are left out instead of being written as null. For example, ticket "t1" with a
     * null captcha gives {"ticket":"t1"}, both set to "t1" and "c2" gives
     * {"ticket":"t1","captcha":"c2"}, and neither set gives {}.
     */
    public String toStringForSign() {
        TraceWeaver.i(50973);
        // LinkedHashMap keeps the put order, and the fastjson JSONObject built from it writes keys
        // in that order, so swapping the two puts below changes the output string.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        if (this.ticket != null) {
            map.put("ticket", ticket);
        }
        if (this.captcha != null) {
            map.put("captcha", captcha);
        }
        String json = (new JSONObject(map)).toJSONString();
        TraceWeaver.o(50973);
        return json;
    }

    public CaptchaReq() {
        TraceWeaver.i(50944);
        TraceWeaver.o(50944);
    }

    public String getCaptcha() {
        TraceWeaver.i(50948);
        String captcha = this.captcha;
        TraceWeaver.o(50948);
        return captcha;
    }

    public String getTicket() {
        TraceWeaver.i(50955);
        String ticket = this.ticket;
        TraceWeaver.o(50955);
        return ticket;
    }

    public String toString() {
        TraceWeaver.i(50967);
        String text = "CaptchaReq{captcha='" + captcha + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
        TraceWeaver.o(50967);
        return text;
    }
}
