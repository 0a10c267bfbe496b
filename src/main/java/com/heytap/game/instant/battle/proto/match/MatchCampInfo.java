/*
 * Groups match members into one camp: a campId and a list of MatchMemberInfo under protostuff tags
 * 1 and 2. The list is stored and returned by reference, and toString prints each member through
 * MatchMemberInfo.toString.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MatchCampInfo {

    @Tag(1)
    private String campId;

    /**
     * members may be null or empty and may hold the same member twice. Nothing here checks its
     * size, duplicates or contents.
     */
    @Tag(2)
    private List<MatchMemberInfo> members;

    public void setCampId(String campId) {
        TraceWeaver.i(60430);
        this.campId = campId;
        TraceWeaver.o(60430);
    }

    public void setMembers(List<MatchMemberInfo> members) {
        TraceWeaver.i(60436);
        this.members = members;
        TraceWeaver.o(60436);
    }

    public MatchCampInfo() {
        TraceWeaver.i(60422);
        TraceWeaver.o(60422);
    }

    public String getCampId() {
        TraceWeaver.i(60426);
        TraceWeaver.o(60426);
        return campId;
    }

    public List<MatchMemberInfo> getMembers() {
        TraceWeaver.i(60433);
        TraceWeaver.o(60433);
        return members;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60439);
        String sb = "MatchCampInfo{" + "campId='" + campId + '\'' +
                ", members=" + members +
                '}';
        TraceWeaver.o(60439);
        return sb;
    }
}
