/*
 * Records one player's result: player id, uid, robot flag, score and battle result code under
 * protostuff tags 1 to 5. It repeats Player's three fields but with playerId on tag 1 and uid on
 * tag 2, the reverse of Player, so bytes written for one type would swap those two ids if read as
 * the other.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SettlementPlayer {
    @Tag(1)
    private String playerId;

    @Tag(2)
    private String uid;

    /**
     * Primitive boolean, so it reads false until setRobot is called.
     */
    @Tag(3)
    private boolean isRobot;

    @Tag(4)
    private Integer score;

    @Tag(5)
    private Integer battleRet;

    /**
     * Unlike SettlementCamp, both this setter and the getter use Integer, so battleRet may be null
     * and getBattleRet returns null rather than 0; callers that unbox it must check for null
     * first.
     */
    public void setBattleRet(Integer battleRet) {
        TraceWeaver.i(61786);
        this.battleRet = battleRet;
        TraceWeaver.o(61786);
    }

    public void setPlayerId(String playerId) {
        TraceWeaver.i(61778);
        this.playerId = playerId;
        TraceWeaver.o(61778);
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(61794);
        isRobot = robot;
        TraceWeaver.o(61794);
    }

    /**
     * Score is boxed as well, so an unset score is null rather than 0.
     */
    public void setScore(Integer score) {
        TraceWeaver.i(61782);
        this.score = score;
        TraceWeaver.o(61782);
    }

    public void setUid(String uid) {
        TraceWeaver.i(61790);
        this.uid = uid;
        TraceWeaver.o(61790);
    }

    public SettlementPlayer() {
        TraceWeaver.i(61775);
        TraceWeaver.o(61775);
    }

    public Integer getBattleRet() {
        TraceWeaver.i(61783);

        TraceWeaver.o(61783);
        return battleRet;
    }

    public String getPlayerId() {
        TraceWeaver.i(61777);

        TraceWeaver.o(61777);
        return playerId;
    }

    public Integer getScore() {
        TraceWeaver.i(61780);

        TraceWeaver.o(61780);
        return score;
    }

    public String getUid() {
        TraceWeaver.i(61788);

        TraceWeaver.o(61788);
        return uid;
    }

    public boolean isRobot() {
        TraceWeaver.i(61792);

        TraceWeaver.o(61792);
        return isRobot;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61798);
        String s = "SettlementPlayer{" +
                "playerId='" + playerId + '\'' +
                ", uid='" + uid + '\'' +
                ", isRobot=" + isRobot +
                ", score=" + score +
                ", battleRet=" + battleRet +
                '}';
        TraceWeaver.o(61798);
        return s;
    }
}
