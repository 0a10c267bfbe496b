/*
 * Plain holder for a real-name result: auth status, token, response code, status code, message, ID
 * number, adult flag and age. Token, code and status code have setters. The other fields only have
 * getters and are never assigned in this class, so a new instance reports 0 or null for them. Each
 * accessor wraps its single read or write in a TraceWeaver.i/o pair.
 */
package com.nearme.play.account.auth;

import com.dalreren.perftest.trace.TraceWeaver;

public class RealNameInfo {
    /**认证状态**/
    private int authStatus;
    /**Token**/
    private String token;
    /**code**/
    private String code;
    /**statusCode**/
    private int statusCode;
    /**message**/
    private String message;
    /**身份证号**/
    private String idNum;
    /**是否成年**/
    private Boolean adult;
    /**年龄**/
    private Integer age;

    public RealNameInfo(){
        TraceWeaver.i(309);
        TraceWeaver.o(309);
    }

    public int getAuthStatus() {
        TraceWeaver.i(316);
        int i = authStatus;
        TraceWeaver.o(316);
        return i;
    }

    public String getToken() {
        TraceWeaver.i(321);
        String result = token;
        TraceWeaver.o(321);
        return result;
    }

    public void setToken(String token) {
        TraceWeaver.i(325);
        this.token = token;
        TraceWeaver.o(325);
    }

    public String getCode() {
        TraceWeaver.i(329);
        String result = code;
        TraceWeaver.o(329);
        return result;
    }

    public void setCode(String code) {
        TraceWeaver.i(333);
        this.code = code;
        TraceWeaver.o(333);
    }

    public int getStatusCode() {
        TraceWeaver.i(339);
        int i = statusCode;
        TraceWeaver.o(339);
        return i;
    }

    public void setStatusCode(int statusCode) {
        TraceWeaver.i(346);
        this.statusCode = statusCode;
        TraceWeaver.o(346);
    }

    public String getMessage() {
        TraceWeaver.i(363);
        String result = message;
        TraceWeaver.o(363);
        return result;
    }

    public String getIdNum() {
        TraceWeaver.i(372);
        String result = idNum;
        TraceWeaver.o(372);
        return result;
    }

    /**
     * Boxed, so the value can be null; unboxing it into an int without a null check throws.
     */
    public Integer getAge() {
        TraceWeaver.i(380);
        Integer result = age;
        TraceWeaver.o(380);
        return result;
    }

    /**
     * A boxed Boolean that can be null, unlike the primitive authStatus and statusCode, which
     * default to 0.
     */
    public Boolean getAdult() {
        TraceWeaver.i(388);
        Boolean result = adult;
        TraceWeaver.o(388);
        return result;
    }

}
