/*
 * Carries a token and a begin date for querying sign-in records. Besides plain traced accessors,
 * it can turn both fields into one key=value string through getSignContent.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class SignInRecordsQueryDto {

    @Tag(1)
    private String token;
    @Tag(2)
    private Date beginDate;

    /**
     * Builds "beginDate=<date>&token=<token>" with the keys in that fixed order, using an empty
     * string for a null field. For example, a null date with token "abc" gives
     * "beginDate=&token=abc". The date is appended through Date.toString, so its text depends on
     * the default time zone.
     */
    public String getSignContent() {
        TraceWeaver.i(67437);
        StringBuilder sb = new StringBuilder();
        sb.append("beginDate=");
        Object date = this.beginDate;
        // value starts as the empty string and first serves as the fallback for a null date. It is
        // then reused for the token, so it must be read for the date before the token step
        // reassigns it.
        String value = "";
        if (date == null) {
            date = value;
        }
        sb.append(date);
        sb.append("&token=");
        String token = this.token;
        // A non-null token replaces the empty fallback. An empty token and a null token both
        // produce "&token=" with nothing after it.
        if (token != null) {
            value = token;
        }
        sb.append(value);
        String signContent = sb.toString();
        TraceWeaver.o(67437);
        return signContent;
    }

    public void setBeginDate(Date beginDate) {
        TraceWeaver.i(67436);
        this.beginDate = beginDate;
        TraceWeaver.o(67436);
    }

    public void setToken(String token) {
        TraceWeaver.i(67434);
        this.token = token;
        TraceWeaver.o(67434);
    }

    public SignInRecordsQueryDto() {
        TraceWeaver.i(67432);
        TraceWeaver.o(67432);
    }

    public Date getBeginDate() {
        TraceWeaver.i(67435);
        Date beginDate = this.beginDate;
        TraceWeaver.o(67435);
        return beginDate;
    }

    public String getToken() {
        TraceWeaver.i(67433);
        String token = this.token;
        TraceWeaver.o(67433);
        return token;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67438);
        String result = "SignInRecordsQueryDto{token='" + this.token + "', beginDate=" + this.beginDate + '}';
        TraceWeaver.o(67438);
        return result;
    }
}
