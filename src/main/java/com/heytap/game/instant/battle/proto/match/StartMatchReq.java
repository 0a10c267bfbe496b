/*
 * Request that asks for a match. It gives the match scene and match type as ints, a specific scene
 * id, a game play id, a game package name, and the list of members to be matched. Protostuff tags
 * 1 to 6 fix each field's number on the wire, so reordering the declarations is harmless, but
 * changing a tag number breaks exchange with peers that use the old numbering. The int fields read
 * 0 and the other fields read null when they were never set.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class StartMatchReq {

    /**
     * 匹配场景
     */
    @Tag(1)
    private int matchScene;

    /**
     * 指定场景Id
     */
    @Tag(2)
    private String sceneId;

    /**
     * 游戏场次Id
     */
    @Tag(3)
    private String gamePlayId;

    /**
     * 游戏包名
     */
    @Tag(4)
    private String pkgName;
    /**
     * 匹配类型
     */
    @Tag(5)
    private int matchType;

    /**
     * 玩家信息
     */
    @Tag(6)
    private List<MatchMemberInfo> members;

    public StartMatchReq() {
        TraceWeaver.i(60550);
        TraceWeaver.o(60550);
    }

    public int getMatchScene() {
        TraceWeaver.i(60552);
        TraceWeaver.o(60552);
        return matchScene;
    }

    public void setMatchScene(int matchScene) {
        TraceWeaver.i(60555);
        this.matchScene = matchScene;
        TraceWeaver.o(60555);
    }

    public String getSceneId() {
        TraceWeaver.i(60560);
        TraceWeaver.o(60560);
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        TraceWeaver.i(60561);
        this.sceneId = sceneId;
        TraceWeaver.o(60561);
    }

    public String getGamePlayId() {
        TraceWeaver.i(60566);
        TraceWeaver.o(60566);
        return gamePlayId;
    }

    public void setGamePlayId(String gamePlayId) {
        TraceWeaver.i(60570);
        this.gamePlayId = gamePlayId;
        TraceWeaver.o(60570);
    }

    public String getPkgName() {
        TraceWeaver.i(60573);
        TraceWeaver.o(60573);
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(60575);
        this.pkgName = pkgName;
        TraceWeaver.o(60575);
    }

    public int getMatchType() {
        TraceWeaver.i(60578);
        TraceWeaver.o(60578);
        return matchType;
    }

    public void setMatchType(int matchType) {
        TraceWeaver.i(60580);
        this.matchType = matchType;
        TraceWeaver.o(60580);
    }

    public List<MatchMemberInfo> getMembers() {
        TraceWeaver.i(60582);
        TraceWeaver.o(60582);
        return members;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this request and in
     * its serialized form.
     */
    public void setMembers(List<MatchMemberInfo> members) {
        TraceWeaver.i(60585);
        this.members = members;
        TraceWeaver.o(60585);
    }

    /**
     * Members are printed through the list's own toString, which calls each element's toString;
     * strings are quoted and ints are not, e.g. StartMatchReq{matchScene=1, sceneId='s', ...,
     * members=[...]}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(60588);
        final StringBuilder sb = new StringBuilder("StartMatchReq{");
        sb.append("matchScene=").append(matchScene);
        sb.append(", sceneId='").append(sceneId).append('\'');
        sb.append(", gamePlayId='").append(gamePlayId).append('\'');
        sb.append(", pkgName='").append(pkgName).append('\'');
        sb.append(", matchType=").append(matchType);
        sb.append(", members=").append(members);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(60588);
        return res;
    }
}
