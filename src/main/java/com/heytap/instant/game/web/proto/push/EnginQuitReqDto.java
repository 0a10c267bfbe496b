/*
 * Carries gameId, a long, plus three strings, apkPkgName, token and gameName, as a protostuff
 * request object. Fields are set and read through plain accessors, each wrapped in a matched
 * TraceWeaver.i/TraceWeaver.o pair, and toString renders all four.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginQuitReqDto {
    /**
     * gameId is a primitive long, so an object whose gameId was never set reports 0, which cannot
     * be told apart from an id explicitly set to 0. The string fields stay null instead.
     */
    @Tag(1)
    private long gameId;
    @Tag(2)
    private String apkPkgName;
    @Tag(3)
    private String token;
    @Tag(4)
    private String gameName;

    public void setApkPkgName(String apkPkgName) {
        TraceWeaver.i(48667);
        this.apkPkgName = apkPkgName;
        TraceWeaver.o(48667);
    }

    public void setGameId(long gameId) {
        TraceWeaver.i(48658);
        this.gameId = gameId;
        TraceWeaver.o(48658);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(48690);
        this.gameName = gameName;
        TraceWeaver.o(48690);
    }

    public void setToken(String token) {
        TraceWeaver.i(48680);
        this.token = token;
        TraceWeaver.o(48680);
    }

    /**
     * Leaves gameId at 0 and the three strings at null until the setters run.
     */
    public EnginQuitReqDto() {
        TraceWeaver.i(48649);
        TraceWeaver.o(48649);
    }

    public String getApkPkgName() {
        TraceWeaver.i(48663);
        String apkPkgName = this.apkPkgName;
        TraceWeaver.o(48663);
        return apkPkgName;
    }

    public long getGameId() {
        TraceWeaver.i(48652);
        long gameId = this.gameId;
        TraceWeaver.o(48652);
        return gameId;
    }

    public String getGameName() {
        TraceWeaver.i(48685);
        String gameName = this.gameName;
        TraceWeaver.o(48685);
        return gameName;
    }

    public String getToken() {
        TraceWeaver.i(48674);
        String token = this.token;
        TraceWeaver.o(48674);
        return token;
    }

    /**
     * gameId is printed bare while the strings are quoted, for example EnginQuitReqDto{gameId=12,
     * apkPkgName='a.b', token='null', gameName='null'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(48695);
        StringBuilder sb = new StringBuilder();
        sb.append("EnginQuitReqDto{gameId=");
        sb.append(this.gameId);
        sb.append(", apkPkgName='");
        sb.append(this.apkPkgName);
        sb.append('\'');
        sb.append(", token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", gameName='");
        sb.append(this.gameName);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(48695);
        return result;
    }
}
