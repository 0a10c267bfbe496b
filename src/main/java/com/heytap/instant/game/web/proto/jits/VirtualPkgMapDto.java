/*
 * Pairs a virtualPkg string with a pkgName string under protostuff tags 1 and 2. Its getters,
 * setters and toString only store and return these two references, each inside a TraceWeaver.i and
 * TraceWeaver.o pair with a matching id.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VirtualPkgMapDto {
    @Tag(value=1)
    private String virtualPkg;
    @Tag(value=2)
    private String pkgName;

    public VirtualPkgMapDto() {
        TraceWeaver.i(57068);
        TraceWeaver.o(57068);
    }

    public String getVirtualPkg() {
        TraceWeaver.i(57070);
        String virtualPkg = this.virtualPkg;
        TraceWeaver.o(57070);
        return virtualPkg;
    }

    public String getPkgName() {
        TraceWeaver.i(57072);
        String pkgName = this.pkgName;
        TraceWeaver.o(57072);
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(57074);
        this.pkgName = pkgName;
        TraceWeaver.o(57074);
    }

    public void setVirtualPkg(String virtualPkg) {
        TraceWeaver.i(57071);
        this.virtualPkg = virtualPkg;
        TraceWeaver.o(57071);
    }

    public String toString() {
        TraceWeaver.i(57076);
        // Both values are quoted, so toString on a fresh object gives
        // VirtualPkgMapDto{virtualPkg='null', pkgName='null'}.
        String result = "VirtualPkgMapDto{virtualPkg='" + this.virtualPkg + '\'' + ", pkgName='" + this.pkgName + '\'' + '}';
        TraceWeaver.o(57076);
        return result;
    }
}
