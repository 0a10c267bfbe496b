/*
 * Request body carrying a game id, a list of friend ids, a situation code, a finished battle id, a
 * platform code, a region and a list of Boolean robot flags, numbered as protostuff tags 1 to 7 in
 * declaration order. Every field is a reference type, so each stays null until its setter runs.
 * The constructor and every accessor are bracketed by TraceWeaver.i and TraceWeaver.o calls that
 * share one numeric id per method.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchReq {
    @Tag(1)
    private String gameId;

    /**
     * For both friendIds and isRobots, the setter keeps the caller's list reference and the getter
     * returns that same reference. Edits made to the list on either side therefore change this
     * request.
     */
    @Tag(2)
    private List<String> friendIds;

    @Tag(3)
    private Integer situation;

    @Tag(4)
    private String finishBattleId;

    @Tag(5)
    private String platCode;

    @Tag(6)
    private String region;

    @Tag(7)
    private List<Boolean> isRobots;


    public InviteMatchReq() {
        TraceWeaver.i(62112);
        TraceWeaver.o(62112);
    }

    public String getFinishBattleId() {
        TraceWeaver.i(62123);
        String finishBattleId = this.finishBattleId;
        TraceWeaver.o(62123);
        return finishBattleId;
    }

    public List<String> getFriendIds() {
        TraceWeaver.i(62117);
        List<String> friendIds = this.friendIds;
        TraceWeaver.o(62117);
        return friendIds;
    }

    public String getGameId() {
        TraceWeaver.i(62114);
        String gameId = this.gameId;
        TraceWeaver.o(62114);
        return gameId;
    }

    public List<Boolean> getIsRobots() {
        TraceWeaver.i(62134);
        List<Boolean> isRobots = this.isRobots;
        TraceWeaver.o(62134);
        return isRobots;
    }

    public String getPlatCode() {
        TraceWeaver.i(62127);
        String platCode = this.platCode;
        TraceWeaver.o(62127);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(62130);
        String region = this.region;
        TraceWeaver.o(62130);
        return region;
    }

    public Integer getSituation() {
        TraceWeaver.i(62121);
        Integer situation = this.situation;
        TraceWeaver.o(62121);
        return situation;
    }

    public void setFinishBattleId(String finishBattleId) {
        TraceWeaver.i(62125);
        this.finishBattleId = finishBattleId;
        TraceWeaver.o(62125);
    }

    public void setFriendIds(List<String> friendIds) {
        TraceWeaver.i(62119);
        this.friendIds = friendIds;
        TraceWeaver.o(62119);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(62116);
        this.gameId = gameId;
        TraceWeaver.o(62116);
    }

    public void setIsRobots(List<Boolean> isRobot) {
        TraceWeaver.i(62135);
        this.isRobots = isRobot;
        TraceWeaver.o(62135);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(62128);
        this.platCode = platCode;
        TraceWeaver.o(62128);
    }

    public void setRegion(String region) {
        TraceWeaver.i(62132);
        this.region = region;
        TraceWeaver.o(62132);
    }

    public void setSituation(Integer situation) {
        TraceWeaver.i(62122);
        this.situation = situation;
        TraceWeaver.o(62122);
    }

    public String toString() {
        TraceWeaver.i(62136);
        // The String fields are single-quoted, while situation and both lists are not. For
        // example, gameId g1 with an ArrayList friendIds of a and b and everything else unset
        // begins InviteMatchReq{gameId='g1', friendIds=[a, b], situation=null,
        // finishBattleId='null', so unset strings print as 'null' inside quotes.
        String result = "InviteMatchReq{gameId='" + this.gameId + '\'' + ", friendIds=" + this.friendIds + ", situation=" + this.situation + ", finishBattleId='" + this.finishBattleId + '\'' + ", platCode='" + this.platCode + '\'' + ", region='" + this.region + '\'' + ", isRobots=" + this.isRobots + '}';
        TraceWeaver.o(62136);
        return result;
    }
}
