/*
 * Carries a table id and a list of player id strings as a protostuff message, with tag 1 for the
 * table and tag 2 for the list; callers fill it through the setters and read it back through the
 * getters.
 */
package com.heytap.game.instant.battle.proto.game;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GetWayNotify {
    @Tag(1)
    private String tableId;

    @Tag(2)
    private List<String> playerIdList;

    /**
     * Stores the caller's list reference as given, with no copy, so later changes the caller makes
     * to that list show up in this message and in toString; a null or empty list is accepted.
     */
    public void setPlayerIdList(List<String> playerIdList){
        TraceWeaver.i(66356);
        this.playerIdList = playerIdList;
        TraceWeaver.o(66356);
    }

    public void setTableId(String tableId){
        TraceWeaver.i(66354);
        this.tableId = tableId;
        TraceWeaver.o(66354);
    }

    public GetWayNotify() {
        TraceWeaver.i(66352);
        TraceWeaver.o(66352);
    }

    public List<String> getPlayerIdList() {
        TraceWeaver.i(66355);

        TraceWeaver.o(66355);
        return playerIdList;
    }

    public String getTableId() {
        TraceWeaver.i(66353);

        TraceWeaver.o(66353);
        return tableId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66357);
        String s = "GetWayNotify{" +
                "tableId='" + tableId + '\'' +
                ", playerIdList=" + playerIdList +
                '}';
        TraceWeaver.o(66357);
        return s;
    }
}
