/*
 * Carries app ids as one string under protostuff tag 1 for APK download info. Each method wraps
 * its body in TraceWeaver.i and TraceWeaver.o with one shared id.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ApkDownloadInfo {

    @Tag(1)
    private String appIds;

    public void setAppIds(String appIds) {
        TraceWeaver.i(63007);
        this.appIds = appIds;
        TraceWeaver.o(63007);
    }

    public ApkDownloadInfo() {
        TraceWeaver.i(63005);
        TraceWeaver.o(63005);
    }

    public String getAppIds() {
        TraceWeaver.i(63006);
        String appIds = this.appIds;
        TraceWeaver.o(63006);
        return appIds;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63011);
        // An unset value prints as appIds='null'.
        String s = "ApkDownloadInfo{appIds='" + this.appIds + '\'' + '}';
        TraceWeaver.o(63011);
        return s;
    }
}
