/*
 * Bundles a package name and a token into a protostuff request under tags 1 and 2. Its setters and
 * getters each do a single field access between TraceWeaver entry and exit calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BuoyVoucherDisplayReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String token;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(50499);
        this.pkgName = pkgName;
        TraceWeaver.o(50499);
    }

    public void setToken(String token) {
        TraceWeaver.i(50509);
        this.token = token;
        TraceWeaver.o(50509);
    }

    public BuoyVoucherDisplayReq() {
        TraceWeaver.i(50486);
        TraceWeaver.o(50486);
    }

    public String getPkgName() {
        TraceWeaver.i(50492);
        String pkgName = this.pkgName;
        TraceWeaver.o(50492);
        return pkgName;
    }

    public String getToken() {
        TraceWeaver.i(50506);
        String token = this.token;
        TraceWeaver.o(50506);
        return token;
    }

    /**
     * Writes both fields as plain text, token included, so whatever token is set appears in full
     * wherever this string is printed.
     */
    public String toString() {
        TraceWeaver.i(50514);
        String result = "BuoyVoucherDisplayReq{pkgName='" + this.pkgName + "', token='" + this.token + "'}";
        TraceWeaver.o(50514);
        return result;
    }
}
