/*
 * Response carrying one generated download token in a protostuff message with a single tagged
 * field; each accessor is bracketed by TraceWeaver.i and TraceWeaver.o calls that use the same
 * number.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ApkDownloadTokenRsp {

    public ApkDownloadTokenRsp() {
        TraceWeaver.i(54309);
        TraceWeaver.o(54309);
    }

    /**
     * 生成的token
     */
    @Tag(1)
    private String apkToken;

    public String getApkToken() {
        TraceWeaver.i(54314);
        String result = apkToken;
        TraceWeaver.o(54314);
        return result;
    }

    public void setApkToken(String apkToken) {
        TraceWeaver.i(54317);
        this.apkToken = apkToken;
        TraceWeaver.o(54317);
    }

    @Override
    public String toString() {
        TraceWeaver.i(54320);
        // The token is quoted, so an unset value prints as apkToken='null'.
        String result = "ApkDownloadTokenRsp{" +
                "apkToken='" + apkToken + '\'' +
                '}';
        TraceWeaver.o(54320);
        return result;
    }
}
