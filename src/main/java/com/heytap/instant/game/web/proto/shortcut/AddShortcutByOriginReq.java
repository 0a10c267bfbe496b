/*
 * Has the same shape as AddShortcutBatchQueryReq, with pkgName, token and sceneList under the same
 * tags 1, 3 and 4. The difference is that tag 2 holds a single boxed Integer, strategyType,
 * instead of a list of types. The class only stores and returns values, and every field starts
 * null.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutByOriginReq {
    @Tag(1)
    private String pkgName;
    @Tag(4)
    private List<Integer> sceneList;
    /**
     * Because strategyType is a boxed Integer, an unset value reads back as null rather than 0.
     * Unboxing it to int without a null check throws NullPointerException.
     */
    @Tag(2)
    private Integer strategyType;
    @Tag(3)
    private String token;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(55118);
        this.pkgName = pkgName;
        TraceWeaver.o(55118);
    }

    /**
     * The list reference is stored without a copy, so the request and the caller share the same
     * list.
     */
    public void setSceneList(List<Integer> sceneList) {
        TraceWeaver.i(55141);
        this.sceneList = sceneList;
        TraceWeaver.o(55141);
    }

    public void setStrategyType(Integer strategyType) {
        TraceWeaver.i(55128);
        this.strategyType = strategyType;
        TraceWeaver.o(55128);
    }

    public void setToken(String token) {
        TraceWeaver.i(55135);
        this.token = token;
        TraceWeaver.o(55135);
    }

    public AddShortcutByOriginReq() {
        TraceWeaver.i(55112);
        TraceWeaver.o(55112);
    }

    public String getPkgName() {
        TraceWeaver.i(55116);
        String pkgName = this.pkgName;
        TraceWeaver.o(55116);
        return pkgName;
    }

    public List<Integer> getSceneList() {
        TraceWeaver.i(55139);
        List<Integer> sceneList = this.sceneList;
        TraceWeaver.o(55139);
        return sceneList;
    }

    public Integer getStrategyType() {
        TraceWeaver.i(55124);
        Integer strategyType = this.strategyType;
        TraceWeaver.o(55124);
        return strategyType;
    }

    public String getToken() {
        TraceWeaver.i(55132);
        String token = this.token;
        TraceWeaver.o(55132);
        return token;
    }
}
