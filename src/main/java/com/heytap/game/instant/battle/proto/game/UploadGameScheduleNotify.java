/*
 * Carries a list of PlayerSchedule entries under protostuff tag 1, so each entry's player id and
 * schedule value are nested inside this one message.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UploadGameScheduleNotify{
    @Tag(1)
    private List<PlayerSchedule> playerScheduleList;

    /**
     * Keeps the caller's list reference with no copy, no null check and no check for repeated
     * player ids.
     */
    public void setPlayerScheduleList(List<PlayerSchedule> playerScheduleList) {
        TraceWeaver.i(63562);
        this.playerScheduleList = playerScheduleList;
        TraceWeaver.o(63562);
    }

    public UploadGameScheduleNotify() {
        TraceWeaver.i(63558);
        TraceWeaver.o(63558);
    }

    public List<PlayerSchedule> getPlayerScheduleList() {
        TraceWeaver.i(63559);

        TraceWeaver.o(63559);
        return playerScheduleList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63563);
        String s = "UploadGameScheduleNotify{" +
                "playerScheduleList=" + playerScheduleList +
                '}';
        TraceWeaver.o(63563);
        return s;
    }
}
