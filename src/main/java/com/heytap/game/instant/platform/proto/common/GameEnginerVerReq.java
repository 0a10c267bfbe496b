/*
 * Carries a game engine version as two protostuff-tagged strings, a version code and a version
 * name. Its getters, setters and toString each sit between a TraceWeaver.i and TraceWeaver.o pair
 * that shares one id. Values are stored and returned as given, with no checks.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameEnginerVerReq {
    /**
     * Field 1 of the encoded form, with versionName as field 2. New fields need unused tag numbers
     * so older data still decodes.
     */
    @Tag(1)
    private String versionCode;

    public void setVersionCode(String versionCode) {
        TraceWeaver.i(50251);
        this.versionCode = versionCode;
        TraceWeaver.o(50251);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(50262);
        this.versionName = versionName;
        TraceWeaver.o(50262);
    }

    @Tag(2)
    private String versionName;

    public GameEnginerVerReq() {
        TraceWeaver.i(50237);
        TraceWeaver.o(50237);
    }

    public String getVersionCode() {
        TraceWeaver.i(50245);
        String versionCode = this.versionCode;
        TraceWeaver.o(50245);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(50257);
        String versionName = this.versionName;
        TraceWeaver.o(50257);
        return versionName;
    }

    @Override
    public String toString() {
        // The whole label is built before TraceWeaver.o, so the returned string is computed inside
        // the traced span.
        TraceWeaver.i(50267);
        String result = "GameEnginerVerReq{versionCode='" + this.versionCode + "'" + ", versionName='" + this.versionName + "'" + "}";
        TraceWeaver.o(50267);
        return result;
    }
}
