/*
 * Carries match rule settings: pkgName, gamePlayId, an aiAllowJoin flag, two AI join sequences
 * kept as strings, campMin and campMax, playerSum and matchTimeout, under protostuff tags 1 to 9.
 * Each field has a getter followed by a setter, and every accessor only reads or writes its field
 * inside TraceWeaver calls. toString prints all nine fields in tag order.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MatchRuleReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String gamePlayId;

    /**
     * aiAllowJoin defaults to false, so a flag that was never set is sent as false.
     */
    @Tag(3)
    private boolean aiAllowJoin;

    /**
     * aiJoinTimeSeq and aiJoinCountSeq are stored as plain strings with no parsing or checks, so
     * nothing here makes sure they hold matching entries.
     */
    @Tag(4)
    private String aiJoinTimeSeq;

    @Tag(5)
    private String aiJoinCountSeq;

    /**
     * campMin and campMax are not checked against each other, so a pair like campMin 3 with
     * campMax 2 is stored and sent as it is.
     */
    @Tag(6)
    private int campMin;

    @Tag(7)
    private int campMax;

    /**
     * playerSum is independent of the camp bounds here, and no code checks it against campMin or
     * campMax.
     */
    @Tag(8)
    private int playerSum;

    /**
     * matchTimeout is an int that defaults to 0, and this class does not fix its unit.
     */
    @Tag(9)
    private int matchTimeout;

    public MatchRuleReq() {
        TraceWeaver.i(60453);
        TraceWeaver.o(60453);
    }

    public String getPkgName() {
        TraceWeaver.i(60456);
        TraceWeaver.o(60456);
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(60458);
        this.pkgName = pkgName;
        TraceWeaver.o(60458);
    }

    public String getGamePlayId() {
        TraceWeaver.i(60460);
        TraceWeaver.o(60460);
        return gamePlayId;
    }

    public void setGamePlayId(String gamePlayId) {
        TraceWeaver.i(60462);
        this.gamePlayId = gamePlayId;
        TraceWeaver.o(60462);
    }

    public boolean isAiAllowJoin() {
        TraceWeaver.i(60465);
        TraceWeaver.o(60465);
        return aiAllowJoin;
    }

    public void setAiAllowJoin(boolean aiAllowJoin) {
        TraceWeaver.i(60466);
        this.aiAllowJoin = aiAllowJoin;
        TraceWeaver.o(60466);
    }

    public String getAiJoinTimeSeq() {
        TraceWeaver.i(60470);
        TraceWeaver.o(60470);
        return aiJoinTimeSeq;
    }

    public void setAiJoinTimeSeq(String aiJoinTimeSeq) {
        TraceWeaver.i(60473);
        this.aiJoinTimeSeq = aiJoinTimeSeq;
        TraceWeaver.o(60473);
    }

    public String getAiJoinCountSeq() {
        TraceWeaver.i(60476);
        TraceWeaver.o(60476);
        return aiJoinCountSeq;
    }

    public void setAiJoinCountSeq(String aiJoinCountSeq) {
        TraceWeaver.i(60479);
        this.aiJoinCountSeq = aiJoinCountSeq;
        TraceWeaver.o(60479);
    }

    public int getCampMin() {
        TraceWeaver.i(60483);
        TraceWeaver.o(60483);
        return campMin;
    }

    public void setCampMin(int campMin) {
        TraceWeaver.i(60485);
        this.campMin = campMin;
        TraceWeaver.o(60485);
    }

    public int getCampMax() {
        TraceWeaver.i(60487);
        TraceWeaver.o(60487);
        return campMax;
    }

    public void setCampMax(int campMax) {
        TraceWeaver.i(60488);
        this.campMax = campMax;
        TraceWeaver.o(60488);
    }

    public int getPlayerSum() {
        TraceWeaver.i(60491);
        TraceWeaver.o(60491);
        return playerSum;
    }

    public void setPlayerSum(int playerSum) {
        TraceWeaver.i(60492);
        this.playerSum = playerSum;
        TraceWeaver.o(60492);
    }

    public int getMatchTimeout() {
        TraceWeaver.i(60495);
        TraceWeaver.o(60495);
        return matchTimeout;
    }

    public void setMatchTimeout(int matchTimeout) {
        TraceWeaver.i(60496);
        this.matchTimeout = matchTimeout;
        TraceWeaver.o(60496);
    }

    @Override
    public String toString() {
        TraceWeaver.i(60499);
        // String fields are quoted while the ints and the boolean are not, for example
        // pkgName='p', aiAllowJoin=true, campMin=2.
        String sb = "MatchRuleReq{" + "pkgName='" + pkgName + '\'' +
                ", gamePlayId='" + gamePlayId + '\'' +
                ", aiAllowJoin=" + aiAllowJoin +
                ", aiJoinTimeSeq='" + aiJoinTimeSeq + '\'' +
                ", aiJoinCountSeq='" + aiJoinCountSeq + '\'' +
                ", campMin=" + campMin +
                ", campMax=" + campMax +
                ", playerSum=" + playerSum +
                ", matchTimeout=" + matchTimeout +
                '}';
        TraceWeaver.o(60499);
        return sb;
    }
}
