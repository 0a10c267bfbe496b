/*
 * Carries a real-name submission: a token, a name, an ID number and a package name, each a String
 * under protostuff tags 1 to 4. Nothing here checks the values, so every field may be null. The
 * accessors only store and return them between TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.realName;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RealNameReq {
    @Tag(1)
    private String token;
    @Tag(2)
    private String realName;
    @Tag(3)
    private String idNum;
    @Tag(4)
    private String pkg;

    public void setIdNum(String idNum) {
        TraceWeaver.i(52409);
        this.idNum = idNum;
        TraceWeaver.o(52409);
    }

    public void setPkg(String pkg) {
        TraceWeaver.i(52420);
        this.pkg = pkg;
        TraceWeaver.o(52420);
    }

    public void setRealName(String realName) {
        TraceWeaver.i(52404);
        this.realName = realName;
        TraceWeaver.o(52404);
    }

    public void setToken(String token) {
        TraceWeaver.i(52393);
        this.token = token;
        TraceWeaver.o(52393);
    }

    public RealNameReq() {
        TraceWeaver.i(52385);
        TraceWeaver.o(52385);
    }

    public String getIdNum() {
        TraceWeaver.i(52406);
        String idNum = this.idNum;
        TraceWeaver.o(52406);
        return idNum;
    }

    public String getPkg() {
        TraceWeaver.i(52414);
        String pkg = this.pkg;
        TraceWeaver.o(52414);
        return pkg;
    }

    public String getRealName() {
        TraceWeaver.i(52399);
        String realName = this.realName;
        TraceWeaver.o(52399);
        return realName;
    }

    public String getToken() {
        TraceWeaver.i(52388);
        String token = this.token;
        TraceWeaver.o(52388);
        return token;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52424);
        // Every field is wrapped in single quotes, and a null one prints as text inside them, so
        // an unset idNum reads idNum='null' rather than an empty value.
        String text = "RealNameReq{token='" + this.token + '\'' + ", realName='" + this.realName + '\'' + ", idNum='" + this.idNum + '\'' + ", pkg='" + this.pkg + '\'' + '}';
        TraceWeaver.o(52424);
        return text;
    }
}
