/*
 * Describes one activity as a protostuff message: its ID, a start and end time stored as longs,
 * the event types and game list it covers, and a flag for whether games are limited. Instances
 * travel inside ActivityConfigRsp's list. Each accessor only reads or writes one field between
 * paired trace calls.
 */
package com.heytap.game.instant.platform.proto.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ActivityConfig {

    /**
     * Tag numbers, not field names, identify fields when serialized, so renaming a field is
     * harmless, but changing or reusing a tag breaks peers that decode with the old numbers.
     */
    @Tag(1)
    private String activityId;
    @Tag(2)
    private long startDate;
    @Tag(3)
    private long endDate;
    /**
     * Both lists stay null until set, and toString then prints null for them.
     */
    @Tag(4)
    private List<Integer> eventTypeList;
    @Tag(5)
    private List<String> gameList;
    @Tag(6)
    private boolean isGameLimited;

    public void setActivityId(String activityId) {
        TraceWeaver.i(66870);
        this.activityId = activityId;
        TraceWeaver.o(66870);
    }

    public void setEndDate(long endDate) {
        TraceWeaver.i(66874);
        this.endDate = endDate;
        TraceWeaver.o(66874);
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getEventTypeList.
     */
    public void setEventTypeList(List<Integer> eventTypeList) {
        TraceWeaver.i(66876);
        this.eventTypeList = eventTypeList;
        TraceWeaver.o(66876);
    }

    /**
     * The setter and getter follow the boolean bean pattern, setGameLimited and isGameLimited,
     * while the field itself keeps the is prefix.
     */
    public void setGameLimited(boolean gameLimited) {
        TraceWeaver.i(66880);
        isGameLimited = gameLimited;
        TraceWeaver.o(66880);
    }

    public void setGameList(List<String> gameList) {
        TraceWeaver.i(66878);
        this.gameList = gameList;
        TraceWeaver.o(66878);
    }

    public void setStartDate(long startDate) {
        TraceWeaver.i(66872);
        this.startDate = startDate;
        TraceWeaver.o(66872);
    }

    public ActivityConfig() {
        TraceWeaver.i(66868);
        TraceWeaver.o(66868);
    }

    public String getActivityId() {
        TraceWeaver.i(66869);
        String activityId = this.activityId;
        TraceWeaver.o(66869);
        return activityId;
    }

    public long getEndDate() {
        TraceWeaver.i(66873);
        long endDate = this.endDate;
        TraceWeaver.o(66873);
        return endDate;
    }

    public List<Integer> getEventTypeList() {
        TraceWeaver.i(66875);
        List<Integer> eventTypeList = this.eventTypeList;
        TraceWeaver.o(66875);
        return eventTypeList;
    }

    public List<String> getGameList() {
        TraceWeaver.i(66877);
        List<String> gameList = this.gameList;
        TraceWeaver.o(66877);
        return gameList;
    }

    public long getStartDate() {
        TraceWeaver.i(66871);
        long startDate = this.startDate;
        TraceWeaver.o(66871);
        return startDate;
    }

    public boolean isGameLimited() {
        TraceWeaver.i(66879);
        boolean gameLimited = this.isGameLimited;
        TraceWeaver.o(66879);
        return gameLimited;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66881);
        String result = "ActivityConfig{activityId='" + this.activityId + "', startDate=" + this.startDate + ", endDate=" + this.endDate + ", eventTypeList=" + this.eventTypeList + ", gameList=" + this.gameList + ", isGameLimited=" + this.isGameLimited + '}';
        TraceWeaver.o(66881);
        return result;
    }
}
