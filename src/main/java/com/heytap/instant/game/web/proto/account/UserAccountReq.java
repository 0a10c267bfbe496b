/*
 * Carries the three request strings platToken, pkgName and gameAccountId as protostuff fields
 * tagged 1 to 3. Each method opens and closes a TraceWeaver span with its own id around a plain
 * field read or write. Values pass through unchecked, so null or empty strings reach whatever
 * reads them.
 */
package com.heytap.instant.game.web.proto.account;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserAccountReq {

    @Tag(1)
    private String platToken;

    @Tag(2)
    private String pkgName;

    /**
     * Unlike the other two fields, this one has package access, so classes in this package can
     * read or write it directly without going through the traced accessors.
     */
    @Tag(3)
    String gameAccountId;

    /**
     * Leaves every field null; values arrive only through the setters or deserialization.
     */
    public UserAccountReq() {
        TraceWeaver.i(65382);
        TraceWeaver.o(65382);
    }

    public String getPlatToken() {
        TraceWeaver.i(65383);
        String platToken = this.platToken;
        TraceWeaver.o(65383);
        return platToken;
    }

    public void setPlatToken(String platToken) {
        TraceWeaver.i(65384);
        this.platToken = platToken;
        TraceWeaver.o(65384);
    }

    public String getPkgName() {
        TraceWeaver.i(65385);
        String pkgName = this.pkgName;
        TraceWeaver.o(65385);
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(65386);
        this.pkgName = pkgName;
        TraceWeaver.o(65386);
    }

    public String getGameAccountId() {
        TraceWeaver.i(65387);
        String gameAccountId = this.gameAccountId;
        TraceWeaver.o(65387);
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        TraceWeaver.i(65388);
        this.gameAccountId = gameAccountId;
        TraceWeaver.o(65388);
    }

    @Override
    public String toString() {
        // Uses the same quoted key='value' layout as UserAccountDto, printing an unset field as
        // 'null'. A fresh instance gives UserAccountReq{platToken='null', pkgName='null',
        // gameAccountId='null'}.
        TraceWeaver.i(65389);
        StringBuilder sb = new StringBuilder();
        sb.append("UserAccountReq{");
        sb.append("platToken='");
        sb.append(this.platToken);
        sb.append('\'');
        sb.append(", pkgName='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", gameAccountId='");
        sb.append(this.gameAccountId);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(65389);
        return result;
    }
}
