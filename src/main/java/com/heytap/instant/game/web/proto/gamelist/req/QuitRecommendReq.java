/*
 * Carries region, platform code, client version code and package name as a protostuff message,
 * which callers fill with setters and read with getters, each wrapped in a numbered TraceWeaver.i
 * and TraceWeaver.o pair. The tags run region 1, platCode 2, clientVersionCode 3 and pkgName 4.
 * GameReq puts pkgName at tag 1, so bytes encoded from one do not decode field for field into the
 * other.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class QuitRecommendReq {

    @Tag(1)
    private String region;

    @Tag(2)
    private String platCode;

    /**
     * Defaults to 0, so a request that never sets it reads back 0 rather than null.
     */
    @Tag(3)
    private Long clientVersionCode = 0L;

    @Tag(4)
    private String pkgName;

    public QuitRecommendReq() {
        TraceWeaver.i(45025);
        TraceWeaver.o(45025);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(45081);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(45081);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(45038);
        this.pkgName = pkgName;
        TraceWeaver.o(45038);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(45063);
        this.platCode = platCode;
        TraceWeaver.o(45063);
    }

    public void setRegion(String region) {
        TraceWeaver.i(45051);
        this.region = region;
        TraceWeaver.o(45051);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(45072);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(45072);
        return clientVersionCode;
    }

    public String getPkgName() {
        TraceWeaver.i(45032);
        String pkgName = this.pkgName;
        TraceWeaver.o(45032);
        return pkgName;
    }

    public String getPlatCode() {
        TraceWeaver.i(45056);
        String platCode = this.platCode;
        TraceWeaver.o(45056);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(45045);
        String region = this.region;
        TraceWeaver.o(45045);
        return region;
    }

    /**
     * Prints fields in tag order with clientVersionCode unquoted; region 'cn' on an otherwise
     * fresh instance gives QuitRecommendReq{region='cn', platCode='null', clientVersionCode=0,
     * pkgName='null'}.
     */
    public String toString() {
        TraceWeaver.i(45086);
        StringBuilder sb = new StringBuilder("QuitRecommendReq{");
        sb.append("region='");
        sb.append(this.region);
        sb.append('\'');
        sb.append(", platCode='");
        sb.append(this.platCode);
        sb.append('\'');
        sb.append(", clientVersionCode=");
        sb.append(this.clientVersionCode);
        sb.append(", pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(45086);
        return result;
    }
}
