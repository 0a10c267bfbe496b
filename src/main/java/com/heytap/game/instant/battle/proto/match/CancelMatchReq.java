/*
 * Holds a cancel-match request: an int matchScene, string sceneId, gamePlayId, pkgName and
 * matchId, and a list of uids, under protostuff tags 1 to 6. Setters store what they are given and
 * getters return the same reference, so a caller that holds the uids list shares it with this
 * object. toString lists every field in tag order.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CancelMatchReq {
    /**
     * matchScene is an int that defaults to 0, so a request where it was never set carries 0.
     */
    @Tag(1)
    private int matchScene;

    @Tag(2)
    private String sceneId;

    @Tag(3)
    private String gamePlayId;

    @Tag(4)
    private String pkgName;

    @Tag(5)
    private String matchId;

    /**
     * The list is kept as passed, not copied. Null stays null, and later changes to the caller's
     * list show up here.
     */
    @Tag(6)
    private List<String> uids;

    public void setMatchScene(int matchScene) {
        TraceWeaver.i(60368);
        this.matchScene = matchScene;
        TraceWeaver.o(60368);
    }

    public void setSceneId(String sceneId) {
        TraceWeaver.i(60376);
        this.sceneId = sceneId;
        TraceWeaver.o(60376);
    }

    public void setGamePlayId(String gamePlayId) {
        TraceWeaver.i(60381);
        this.gamePlayId = gamePlayId;
        TraceWeaver.o(60381);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(60389);
        this.pkgName = pkgName;
        TraceWeaver.o(60389);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(60359);
        this.matchId = matchId;
        TraceWeaver.o(60359);
    }

    /**
     * Replaces the whole list reference rather than adding to an existing list.
     */
    public void setUids(List<String> uids) {
        TraceWeaver.i(60364);
        this.uids = uids;
        TraceWeaver.o(60364);
    }

    public CancelMatchReq() {
        TraceWeaver.i(60354);
        TraceWeaver.o(60354);
    }

    public int getMatchScene() {
        TraceWeaver.i(60365);
        TraceWeaver.o(60365);
        return matchScene;
    }

    public String getSceneId() {
        TraceWeaver.i(60372);
        TraceWeaver.o(60372);
        return sceneId;
    }

    public String getGamePlayId() {
        TraceWeaver.i(60379);
        TraceWeaver.o(60379);
        return gamePlayId;
    }

    public String getPkgName() {
        TraceWeaver.i(60386);
        TraceWeaver.o(60386);
        return pkgName;
    }

    public String getMatchId() {
        TraceWeaver.i(60358);
        TraceWeaver.o(60358);
        return matchId;
    }

    public List<String> getUids() {
        TraceWeaver.i(60362);
        TraceWeaver.o(60362);
        return uids;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60394);
        // uids prints through the list's own toString, for example uids=[a, b], or uids=null when
        // it was never set.
        String sb = "CancelMatchReq{" + "matchScene=" + matchScene +
                ", sceneId='" + sceneId + '\'' +
                ", gamePlayId='" + gamePlayId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", matchId='" + matchId + '\'' +
                ", uids=" + uids +
                '}';
        TraceWeaver.o(60394);
        return sb;
    }
}
