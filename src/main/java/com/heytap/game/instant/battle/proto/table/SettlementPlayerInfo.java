/*
 * One player's settlement entry: a uid, a robot flag, a long score and an int battle result,
 * serialized by protostuff under tags 1 to 4. It is the element type of the settlement list in the
 * table teardown request.
 */
package com.heytap.game.instant.battle.proto.table;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SettlementPlayerInfo {
    /**
     * 用户id
     */
    @Tag(1)
    private String uid;
    /**
     * 是否机器人
     */
    @Tag(2)
    private boolean isRobot;
    /**
     * 分数
     */
    @Tag(3)
    private long score;
    /**
     * 结果
     */
    @Tag(4)
    private int battleResult;

    public SettlementPlayerInfo() {
        TraceWeaver.i(57956);
        TraceWeaver.o(57956);
    }

    public int getBattleResult() {
        TraceWeaver.i(57978);
        TraceWeaver.o(57978);
        return battleResult;
    }

    public void setBattleResult(int battleResult) {
        TraceWeaver.i(57981);
        this.battleResult = battleResult;
        TraceWeaver.o(57981);
    }

    /**
     * The score is a long, so values beyond the int range fit, and it may be negative because
     * nothing here checks the sign.
     */
    public long getScore() {
        TraceWeaver.i(57974);
        TraceWeaver.o(57974);
        return score;
    }

    public void setScore(long score) {
        TraceWeaver.i(57976);
        this.score = score;
        TraceWeaver.o(57976);
    }

    public String getUid() {
        TraceWeaver.i(57960);
        TraceWeaver.o(57960);
        return uid;
    }

    public void setUid(String uid) {
        TraceWeaver.i(57963);
        this.uid = uid;
        TraceWeaver.o(57963);
    }

    public boolean isRobot() {
        TraceWeaver.i(57967);
        TraceWeaver.o(57967);
        return isRobot;
    }

    /**
     * The field isRobot is exposed as the bean property robot through isRobot() and setRobot().
     * Protostuff reads the field itself, so renaming the accessors leaves the wire form unchanged.
     */
    public void setRobot(boolean robot) {
        TraceWeaver.i(57970);
        isRobot = robot;
        TraceWeaver.o(57970);
    }

    @Override
    public String toString() {
        TraceWeaver.i(57984);
        final StringBuilder sb = new StringBuilder("SettlementPlayerInfo{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", isRobot=").append(isRobot);
        sb.append(", score=").append(score);
        sb.append(", battleResult=").append(battleResult);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(57984);
        return res;
    }
}
