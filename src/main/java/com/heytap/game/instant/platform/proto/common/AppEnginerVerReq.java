/*
 * Carries an engine version as two protostuff-tagged strings, a version code and a version name.
 * It also has plain getters and setters and a toString for logs. Each method opens with
 * TraceWeaver.i and closes with TraceWeaver.o using one id of its own, so the field is read or
 * written between the two calls.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AppEnginerVerReq {

    /**
     * Encoded as field 1. Protostuff uses the tag number, not the position in the source, so
     * changing it breaks data that is already encoded.
     */
    @Tag(1)
    private String versionCode;

    public void setVersionCode(String versionCode) {
        TraceWeaver.i(63643);
        this.versionCode = versionCode;
        TraceWeaver.o(63643);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(63645);
        this.versionName = versionName;
        TraceWeaver.o(63645);
    }

    @Tag(2)
    private String versionName;

    public AppEnginerVerReq() {
        TraceWeaver.i(63639);
        TraceWeaver.o(63639);
    }

    public String getVersionCode() {
        TraceWeaver.i(63642);
        // The field is copied into a local before the closing trace call, so the value is taken
        // inside the traced span and returned after it.
        String versionCode = this.versionCode;
        TraceWeaver.o(63642);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(63644);
        String versionName = this.versionName;
        TraceWeaver.o(63644);
        return versionName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63647);
        String result = "AppEnginerVerReq{versionCode='" + this.versionCode + "'" + ", versionName='" + this.versionName + "'" + "}";
        TraceWeaver.o(63647);
        return result;
    }
}
