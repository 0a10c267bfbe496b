/*
 * Match request body with five String fields and one int rule, numbered as protostuff tags 1 to 6
 * in declaration order. Setters store values as given and getters return them, with no checks
 * applied. The constructor and each accessor run between TraceWeaver.i and TraceWeaver.o calls
 * with a shared numeric id.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MatchReq {
    @Tag(1)
    private String gameId;

    @Tag(2)
    private String pkgName;

    @Tag(3)
    private String region;

    @Tag(4)
    private String platCode;

    @Tag(5)
    private String activityId;

    /**
     * rule is a primitive int, so an unset rule reads as 0 and cannot be told apart from an
     * explicit setRule(0); the String fields, by contrast, stay null when unset.
     */
    @Tag(6)
    private int rule;

    /**
     * Nothing is assigned here, so a fresh request has null Strings and rule 0.
     */
    public MatchReq() {
        TraceWeaver.i(47075);
        TraceWeaver.o(47075);
    }

    public String getActivityId() {
        TraceWeaver.i(47110);
        String activityId = this.activityId;
        TraceWeaver.o(47110);
        return activityId;
    }

    public String getGameId() {
        TraceWeaver.i(47078);
        String gameId = this.gameId;
        TraceWeaver.o(47078);
        return gameId;
    }

    public String getPkgName() {
        TraceWeaver.i(47086);
        String pkgName = this.pkgName;
        TraceWeaver.o(47086);
        return pkgName;
    }

    public String getPlatCode() {
        TraceWeaver.i(47100);
        String platCode = this.platCode;
        TraceWeaver.o(47100);
        return platCode;
    }

    public String getRegion() {
        TraceWeaver.i(47094);
        String region = this.region;
        TraceWeaver.o(47094);
        return region;
    }

    public int getRule() {
        TraceWeaver.i(47121);
        int rule = this.rule;
        TraceWeaver.o(47121);
        return rule;
    }

    public void setActivityId(String activityId) {
        TraceWeaver.i(47115);
        this.activityId = activityId;
        TraceWeaver.o(47115);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(47082);
        this.gameId = gameId;
        TraceWeaver.o(47082);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(47091);
        this.pkgName = pkgName;
        TraceWeaver.o(47091);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(47106);
        this.platCode = platCode;
        TraceWeaver.o(47106);
    }

    public void setRegion(String region) {
        TraceWeaver.i(47097);
        this.region = region;
        TraceWeaver.o(47097);
    }

    public void setRule(int rule) {
        TraceWeaver.i(47126);
        this.rule = rule;
        TraceWeaver.o(47126);
    }

    public String toString() {
        TraceWeaver.i(47130);
        // The String fields are single-quoted and rule is not. gameId g1 and rule 2 with the rest
        // unset gives MatchReq{gameId='g1', pkgName='null', region='null', platCode='null',
        // activityId='null', rule=2}.
        String result = "MatchReq{gameId='" + this.gameId + '\'' + ", pkgName='" + this.pkgName + '\'' + ", region='" + this.region + '\'' + ", platCode='" + this.platCode + '\'' + ", activityId='" + this.activityId + '\'' + ", rule=" + this.rule + '}';
        TraceWeaver.o(47130);
        return result;
    }
}
