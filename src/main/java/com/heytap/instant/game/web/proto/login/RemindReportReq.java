/*
 * Request message holding a token, an app package name and a type code, tagged 1 to 3 for
 * protostuff. It is built empty and filled by setters, each wrapped in TraceWeaver.i and
 * TraceWeaver.o calls with a per-method id.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RemindReportReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String apkPkgName;
    /**
     * Boxed Integer, so an unset type stays null rather than 0, and callers unboxing getType()
     * must check for null first.
     */
    @Tag(3)
    private Integer type;

    public void setApkPkgName(String apkPkgName) {
        TraceWeaver.i(65551);
        this.apkPkgName = apkPkgName;
        TraceWeaver.o(65551);
    }

    public void setToken(String token) {
        TraceWeaver.i(65549);
        this.token = token;
        TraceWeaver.o(65549);
    }

    public void setType(Integer type) {
        TraceWeaver.i(65553);
        this.type = type;
        TraceWeaver.o(65553);
    }

    public RemindReportReq() {
        TraceWeaver.i(65547);
        TraceWeaver.o(65547);
    }

    public String getApkPkgName() {
        TraceWeaver.i(65550);
        String result = apkPkgName;
        TraceWeaver.o(65550);
        return result;
    }

    public String getToken() {
        TraceWeaver.i(65548);
        String result = token;
        TraceWeaver.o(65548);
        return result;
    }

    public Integer getType() {
        TraceWeaver.i(65552);
        // The field is read into a local before TraceWeaver.o, so the exit trace is recorded
        // before the method returns.
        Integer result = type;
        TraceWeaver.o(65552);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65554);
        String result = "RemindReportReq{" +
                "token='" + token + '\'' +
                ", apkPkgName='" + apkPkgName + '\'' +
                ", type=" + type +
                '}';
        TraceWeaver.o(65554);
        return result;
    }
}
