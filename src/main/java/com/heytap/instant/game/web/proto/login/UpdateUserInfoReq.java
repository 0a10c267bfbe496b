/*
 * Request message that names a user by uid and token and carries one change as a string key and a
 * string value, tagged 1 to 4 for protostuff. It is built empty and filled through setters, and
 * every accessor is bracketed by TraceWeaver.i and TraceWeaver.o with a shared id.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UpdateUserInfoReq {

    @Tag(1)
    private String uid;

    @Tag(2)
    private String token;

    /**
     * Key and value are both plain strings, so any typed value travels in string form, and nothing
     * here checks which field the key names.
     */
    @Tag(3)
    private String updateKey;

    @Tag(4)
    private String updateValue;

    public void setToken(String token) {
        TraceWeaver.i(52069);
        this.token = token;
        TraceWeaver.o(52069);
    }

    public void setUid(String uid) {
        TraceWeaver.i(52062);
        this.uid = uid;
        TraceWeaver.o(52062);
    }

    public void setUpdateKey(String updateKey) {
        TraceWeaver.i(52075);
        this.updateKey = updateKey;
        TraceWeaver.o(52075);
    }

    public void setUpdateValue(String updateValue) {
        TraceWeaver.i(52080);
        this.updateValue = updateValue;
        TraceWeaver.o(52080);
    }

    public UpdateUserInfoReq() {
        TraceWeaver.i(52045);
        TraceWeaver.o(52045);
    }

    public String getToken() {
        TraceWeaver.i(52065);
        String result = token;
        TraceWeaver.o(52065);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(52056);
        String result = uid;
        TraceWeaver.o(52056);
        return result;
    }

    public String getUpdateKey() {
        TraceWeaver.i(52073);
        String result = updateKey;
        TraceWeaver.o(52073);
        return result;
    }

    public String getUpdateValue() {
        TraceWeaver.i(52077);
        String result = updateValue;
        TraceWeaver.o(52077);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52048);
        // Each string field is wrapped in quotes, so a null prints as 'null', which looks the same
        // as the literal text null.
        String result = "UpdateUserInfoReq{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", updateKey='" + updateKey + '\'' +
                ", updateValue='" + updateValue + '\'' +
                '}';
        TraceWeaver.o(52048);
        return result;
    }
}
