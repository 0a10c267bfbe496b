/*
 * Holds a package name and a pkUid string under tags 1 and 2 in a protostuff request bean. Both
 * fields begin as null, and each setter overwrites one field without any check.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GetBattleInfoReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String pkUid;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(62106);
        this.pkgName = pkgName;
        TraceWeaver.o(62106);
    }

    public void setPkUid(String pkUid) {
        TraceWeaver.i(62103);
        this.pkUid = pkUid;
        TraceWeaver.o(62103);
    }

    public GetBattleInfoReq() {
        TraceWeaver.i(62100);
        TraceWeaver.o(62100);
    }

    public String getPkgName() {
        TraceWeaver.i(62105);
        String pkgName = this.pkgName;
        TraceWeaver.o(62105);
        return pkgName;
    }

    public String getPkUid() {
        TraceWeaver.i(62102);
        String pkUid = this.pkUid;
        TraceWeaver.o(62102);
        return pkUid;
    }

    /**
     * Prints pkgName then pkUid, each quoted, so setting only package name p gives
     * GetBattleInfoReq{pkgName='p', pkUid='null'}.
     */
    public String toString() {
        TraceWeaver.i(62108);
        String result = "GetBattleInfoReq{pkgName='" + this.pkgName + "', pkUid='" + this.pkUid + "'}";
        TraceWeaver.o(62108);
        return result;
    }
}
