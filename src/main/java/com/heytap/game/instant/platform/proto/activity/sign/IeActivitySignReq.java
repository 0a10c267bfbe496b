/*
 * Carries a package name, app id and token as a protostuff message. The tags are pkgName 1, appId
 * 2 and token 3, whatever order the fields are declared in. Each accessor, the constructor and
 * toString is bracketed by TraceWeaver.i and TraceWeaver.o with a matching id.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IeActivitySignReq {
    /**
     * appId is declared first but is field 2 on the wire. Moving the declaration changes nothing,
     * while changing the tag changes the encoding.
     */
    @Tag(2)
    private Long appId;

    @Tag(1)
    private String pkgName;

    @Tag(3)
    private String token;

    public void setAppId(Long appId) {
        TraceWeaver.i(58032);
        this.appId = appId;
        TraceWeaver.o(58032);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(58021);
        this.pkgName = pkgName;
        TraceWeaver.o(58021);
    }

    public void setToken(String token) {
        TraceWeaver.i(58042);
        this.token = token;
        TraceWeaver.o(58042);
    }

    public IeActivitySignReq() {
        TraceWeaver.i(58012);
        TraceWeaver.o(58012);
    }

    public Long getAppId() {
        TraceWeaver.i(58028);
        Long appId = this.appId;
        TraceWeaver.o(58028);
        return appId;
    }

    public String getPkgName() {
        TraceWeaver.i(58016);
        String pkgName = this.pkgName;
        TraceWeaver.o(58016);
        return pkgName;
    }

    public String getToken() {
        TraceWeaver.i(58038);
        String token = this.token;
        TraceWeaver.o(58038);
        return token;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(58045);
        // Lists pkgName first, matching tag order. The token is printed as stored, inside single
        // quotes.
        String result = "IeActivitySignReq{pkgName='" + this.pkgName + "', appId=" + this.appId + ", token='" + this.token + "'}";
        TraceWeaver.o(58045);
        return result;
    }
}
