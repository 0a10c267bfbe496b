/*
 * Records one camp's result at the end of a battle: camp id, score, a battle result code and the
 * players in that camp as Player objects, under protostuff tags 1 to 4. The result field is boxed
 * so it can stay null on the message, while its accessor hands callers a plain int.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SettlementCamp {
    @Tag(1)
    private Integer campId;

    @Tag(2)
    private Integer score;

    @Tag(3)
    private Integer battleRet;

    /**
     * The caller's list is stored by reference, and a null list stays null through the getter.
     */
    @Tag(4)
    private List<Player> playerList;

    /**
     * Takes a primitive int that is boxed on assignment, so this setter can never put battleRet
     * back to null.
     */
    public void setBattleRet(int battleRet) {
        TraceWeaver.i(52791);
        this.battleRet = battleRet;
        TraceWeaver.o(52791);
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(52774);
        this.campId = campId;
        TraceWeaver.o(52774);
    }

    public void setPlayerList(List<Player> playerList) {
        TraceWeaver.i(52797);
        this.playerList = playerList;
        TraceWeaver.o(52797);
    }

    public void setScore(Integer score) {
        TraceWeaver.i(52784);
        this.score = score;
        TraceWeaver.o(52784);
    }

    public SettlementCamp() {
        TraceWeaver.i(52766);
        TraceWeaver.o(52766);
    }

    /**
     * Unboxes the field, returning 0 if battleRet was never set or arrived unset.
     */
    public int getBattleRet() {
        TraceWeaver.i(52788);

        TraceWeaver.o(52788);
        return battleRet == null ? 0 : battleRet;
    }

    public Integer getCampId() {
        TraceWeaver.i(52770);

        TraceWeaver.o(52770);
        return campId;
    }

    public List<Player> getPlayerList() {
        TraceWeaver.i(52794);

        TraceWeaver.o(52794);
        return playerList;
    }

    public Integer getScore() {
        TraceWeaver.i(52779);

        TraceWeaver.o(52779);
        return score;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52799);
        // Prints the raw battleRet field, so an unset result shows as null here even though
        // getBattleRet returns 0.
        String s = "SettlementCamp{" +
                "campId='" + campId + '\'' +
                ", score=" + score +
                ", battleRet=" + battleRet +
                ", playerList=" + playerList +
                '}';
        TraceWeaver.o(52799);
        return s;
    }
}
