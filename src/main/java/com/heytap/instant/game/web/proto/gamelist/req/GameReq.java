/*
 * Holds the five protostuff-tagged fields of a single-game request and exposes them through plain
 * getters and setters, plus a signing value and a text form. Every method wraps its body in a
 * TraceWeaver.i and TraceWeaver.o pair that share one number. Each getter copies its field into a
 * local first, so the exit call runs before the return. No field is checked or normalized on the
 * way in, and the @Tag numbers fix each field's protostuff wire position, so changing them breaks
 * data already encoded.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String region;

    @Tag(3)
    private String platCode;

    /**
     * Starts at 0 rather than null when no value is set, but setClientVersionCode can still store
     * null.
     */
    @Tag(4)
    private Long clientVersionCode = 0L;

    @Tag(5)
    private String token;

    public GameReq() {
        TraceWeaver.i(48196);
        TraceWeaver.o(48196);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(48237);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(48237);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(48206);
        this.pkgName = pkgName;
        TraceWeaver.o(48206);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(48230);
        this.platCode = platCode;
        TraceWeaver.o(48230);
    }

    public void setRegion(String region) {
        TraceWeaver.i(48218);
        this.region = region;
        TraceWeaver.o(48218);
    }

    public void setToken(String token) {
        TraceWeaver.i(48260);
        this.token = token;
        TraceWeaver.o(48260);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(48235);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(48235);
        return clientVersionCode;
    }

    public String getPkgName() {
        TraceWeaver.i(48199);
        String pkgName = this.pkgName;
        TraceWeaver.o(48199);
        return pkgName;
    }

    public String getPlatCode() {
        TraceWeaver.i(48225);
        String platCode = this.platCode;
        TraceWeaver.o(48225);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(48213);
        String region = this.region;
        TraceWeaver.o(48213);
        return region;
    }

    /**
     * Returns only pkgName, and region, platCode, clientVersionCode and token play no part, so a
     * request with pkgName "a" yields "a" whatever the other fields hold.
     */
    public String getSignParam() {
        TraceWeaver.i(48240);
        String pkgName = this.pkgName;
        TraceWeaver.o(48240);
        return pkgName;
    }

    public String getToken() {
        TraceWeaver.i(48253);
        String token = this.token;
        TraceWeaver.o(48253);
        return token;
    }

    /**
     * Leaves token out of the text and quotes clientVersionCode like a string, so a default
     * request reads clientVersionCode='0'.
     */
    public String toString() {
        TraceWeaver.i(48245);
        StringBuilder sb = new StringBuilder("GameReq{");
        sb.append("pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", region='");
        sb.append(this.region);
        sb.append('\'');
        sb.append(", platCode='");
        sb.append(this.platCode);
        sb.append('\'');
        sb.append(", clientVersionCode='");
        sb.append(this.clientVersionCode);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(48245);
        return result;
    }
}
