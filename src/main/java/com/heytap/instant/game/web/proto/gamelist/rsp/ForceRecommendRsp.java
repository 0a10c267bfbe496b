/*
 * Response pairing a game package name with a Boolean check result, both tagged for protostuff;
 * each accessor is wrapped in TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ForceRecommendRsp {
    public ForceRecommendRsp() {
        TraceWeaver.i(66098);
        TraceWeaver.o(66098);
    }

    /**
     * The result is a boxed Boolean with three states: true, false, or null when no result was
     * set.
     */
    public Boolean getResult() {
        TraceWeaver.i(66099);
        Boolean value = result;
        TraceWeaver.o(66099);
        return value;
    }

    public void setResult(Boolean result) {
        TraceWeaver.i(66100);
        this.result = result;
        TraceWeaver.o(66100);
    }

    /**
     * 游戏pkg
     */
    @Tag(1)
    private String pkgName;
    /**
     * 检查结果
     */
    @Tag(2)
    private Boolean result;

    public String getPkgName() {
        TraceWeaver.i(66101);
        // The local named result shadows the result field and holds pkgName; use this.result to
        // reach the check result inside this method.
        String result = pkgName;
        TraceWeaver.o(66101);
        return result;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(66102);
        this.pkgName = pkgName;
        TraceWeaver.o(66102);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66103);
        String text = "ForceRecommendRsp{" +
                "pkgName='" + pkgName + '\'' +
                ", result=" + result +
                '}';
        TraceWeaver.o(66103);
        return text;
    }
}
