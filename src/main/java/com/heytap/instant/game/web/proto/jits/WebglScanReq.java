/*
 * Holds two strings, loadUrl and pkgName, under protostuff tags 1 and 2. Its plain accessors each
 * run inside a TraceWeaver.i and TraceWeaver.o pair that share one id.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WebglScanReq {
    @Tag(value=1)
    private String loadUrl;
    @Tag(value=2)
    private String pkgName;

    public WebglScanReq() {
        TraceWeaver.i(67994);
        TraceWeaver.o(67994);
    }

    public String getLoadUrl() {
        TraceWeaver.i(67995);
        // Copied to a local so that the exit trace call comes after the read and before the value
        // is returned.
        String loadUrl = this.loadUrl;
        TraceWeaver.o(67995);
        return loadUrl;
    }

    public String getPkgName() {
        TraceWeaver.i(67997);
        String pkgName = this.pkgName;
        TraceWeaver.o(67997);
        return pkgName;
    }

    public void setLoadUrl(String loadUrl) {
        TraceWeaver.i(67996);
        this.loadUrl = loadUrl;
        TraceWeaver.o(67996);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(67998);
        this.pkgName = pkgName;
        TraceWeaver.o(67998);
    }

    public String toString() {
        TraceWeaver.i(67999);
        // Both strings are printed between single quotes, so an unset one appears as 'null'.
        String result = "WebglScanReq{loadUrl='" + this.loadUrl + '\'' + ", pkgName='" + this.pkgName + '\'' + '}';
        TraceWeaver.o(67999);
        return result;
    }
}
