/*
 * Carries a player id plus two int fields, type and value, under protostuff tags 1 to 3. toString
 * joins all three fields, and every other method only stores or reads one field inside matching
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.game.instant.battle.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameStatusSettingNotify {
    @Tag(1)
    private String playerId;

    /**
     * type and value are plain ints that default to 0, so a field that was never set looks the
     * same as one set to 0.
     */
    @Tag(2)
    private int type;

    @Tag(3)
    private int value;

    public void setPlayerId(String playerId) {
        TraceWeaver.i(67535);
        this.playerId = playerId;
        TraceWeaver.o(67535);
    }

    public void setType(int type) {
        TraceWeaver.i(67539);
        this.type = type;
        TraceWeaver.o(67539);
    }

    public void setValue(int value) {
        TraceWeaver.i(67537);
        this.value = value;
        TraceWeaver.o(67537);
    }

    public GameStatusSettingNotify() {
        TraceWeaver.i(67533);
        TraceWeaver.o(67533);
    }

    public String getPlayerId() {
        TraceWeaver.i(67534);
        TraceWeaver.o(67534);
        return playerId;
    }

    public int getType() {
        TraceWeaver.i(67538);
        TraceWeaver.o(67538);
        return type;
    }

    public int getValue() {
        TraceWeaver.i(67536);
        TraceWeaver.o(67536);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67540);
        // Strings are quoted and ints are not, for example playerId='p1', type=2, value=0.
        String sb = "GameStatusSettingNotify{" +
                "playerId='" + playerId + '\'' +
                ", type=" + type +
                ", value=" + value +
                '}';
        TraceWeaver.o(67540);
        return sb;
    }
}
