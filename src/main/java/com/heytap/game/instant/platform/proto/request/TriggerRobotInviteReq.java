/*
 * Carries four string identifiers for a robot-invite trigger as a protostuff message, tagged 1 to
 * 4 in the order gameId, platCode, finishBattleId, robotId. A caller builds it with the
 * no-argument constructor and setters, while the getters and toString only read the fields. Each
 * method body is bracketed by a TraceWeaver.i and TraceWeaver.o call sharing one number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TriggerRobotInviteReq {

    @Tag(1)
    private String gameId;

    @Tag(2)
    private String platCode;

    @Tag(3)
    private String finishBattleId;

    @Tag(4)
    private String robotId;

    public TriggerRobotInviteReq() {
        TraceWeaver.i(66466);
        TraceWeaver.o(66466);
    }

    /**
     * The getters read the field after the TraceWeaver.o call, as part of the return, rather than
     * copying it first.
     */
    public String getFinishBattleId() {
        TraceWeaver.i(66469);
        TraceWeaver.o(66469);
        return finishBattleId;
    }

    public String getGameId() {
        TraceWeaver.i(66467);
        TraceWeaver.o(66467);
        return gameId;
    }

    public String getPlatCode() {
        TraceWeaver.i(66468);
        TraceWeaver.o(66468);
        return platCode;
    }

    public String getRobotId() {
        TraceWeaver.i(66470);
        TraceWeaver.o(66470);
        return robotId;
    }

    public void setFinishBattleId(String finishBattleId) {
        TraceWeaver.i(66473);
        this.finishBattleId = finishBattleId;
        TraceWeaver.o(66473);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(66471);
        this.gameId = gameId;
        TraceWeaver.o(66471);
    }

    public void setPlatCode(String platCode) {
        TraceWeaver.i(66472);
        this.platCode = platCode;
        TraceWeaver.o(66472);
    }

    public void setRobotId(String robotId) {
        TraceWeaver.i(66474);
        this.robotId = robotId;
        TraceWeaver.o(66474);
    }

    public String toString() {
        TraceWeaver.i(66475);
        // String.format prints an unset field as null, for example gameId='null'.
        String s = String.format("TriggerRobotInviteReq{ gameId='%s', platCode='%s', finishBattleId='%s' , robotId='%s'}",
                this.gameId, this.platCode, this.finishBattleId, this.robotId);
        TraceWeaver.o(66475);
        return s;
    }
}
