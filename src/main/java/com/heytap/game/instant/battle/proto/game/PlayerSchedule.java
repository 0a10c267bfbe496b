/*
 * Pairs a player id with a single int schedule value; UploadGameScheduleNotify carries a list of
 * these.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PlayerSchedule{
    @Tag(1)
    private String playerId;
    /**
     * Primitive int that defaults to 0, so an entry whose schedule was never set cannot be told
     * apart from one explicitly set to 0.
     */
    @Tag(2)
    private int schedule;


    public void setPlayerId(String playerId) {
        TraceWeaver.i(69022);
        this.playerId = playerId;
        TraceWeaver.o(69022);
    }

    public void setSchedule(int schedule) {
        TraceWeaver.i(69028);
        this.schedule = schedule;
        TraceWeaver.o(69028);
    }

    public PlayerSchedule() {
        TraceWeaver.i(69017);
        TraceWeaver.o(69017);
    }

    public String getPlayerId() {
        TraceWeaver.i(69020);

        TraceWeaver.o(69020);
        return playerId;
    }

    public int getSchedule() {
        TraceWeaver.i(69025);

        TraceWeaver.o(69025);
        return schedule;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69032);
        // The player id is quoted and the schedule is printed as a bare number.
        String s = "PlayerSchedule{" +
                "playerId='" + playerId + '\'' +
                ", schedule=" + schedule +
                '}';
        TraceWeaver.o(69032);
        return s;
    }
}
