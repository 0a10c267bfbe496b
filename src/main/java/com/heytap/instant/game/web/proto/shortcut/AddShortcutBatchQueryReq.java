/*
 * Carries a batch query about adding a shortcut: a package name, a token string, and two Integer
 * lists, one of strategy types and one of scenes, serialized by protostuff through their @Tag
 * numbers. It is plain data with a no-argument constructor, setters and getters. Nothing here
 * validates a value, so an empty list, a null list and a null token all pass through unchanged.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutBatchQueryReq {
    @Tag(1)
    private String pkgName;
    /**
     * sceneList is declared before the other fields but carries tag 4, the highest here. The tag,
     * not the field's place in the class, fixes its serialized identity, so a new field needs tag
     * 5 or above.
     */
    @Tag(4)
    private List<Integer> sceneList;
    @Tag(2)
    private List<Integer> strategyTypeList;
    @Tag(3)
    private String token;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(61538);
        this.pkgName = pkgName;
        TraceWeaver.o(61538);
    }

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through getSceneList.
     */
    public void setSceneList(List<Integer> sceneList) {
        TraceWeaver.i(61549);
        this.sceneList = sceneList;
        TraceWeaver.o(61549);
    }

    public void setStrategyTypeList(List<Integer> strategyTypeList) {
        TraceWeaver.i(61543);
        this.strategyTypeList = strategyTypeList;
        TraceWeaver.o(61543);
    }

    public void setToken(String token) {
        TraceWeaver.i(61546);
        this.token = token;
        TraceWeaver.o(61546);
    }

    public AddShortcutBatchQueryReq() {
        TraceWeaver.i(61534);
        TraceWeaver.o(61534);
    }

    public String getPkgName() {
        TraceWeaver.i(61536);
        String pkgName = this.pkgName;
        TraceWeaver.o(61536);
        return pkgName;
    }

    public List<Integer> getSceneList() {
        TraceWeaver.i(61548);
        List<Integer> sceneList = this.sceneList;
        TraceWeaver.o(61548);
        return sceneList;
    }

    public List<Integer> getStrategyTypeList() {
        TraceWeaver.i(61541);
        List<Integer> strategyTypeList = this.strategyTypeList;
        TraceWeaver.o(61541);
        return strategyTypeList;
    }

    public String getToken() {
        TraceWeaver.i(61545);
        String token = this.token;
        TraceWeaver.o(61545);
        return token;
    }
}
