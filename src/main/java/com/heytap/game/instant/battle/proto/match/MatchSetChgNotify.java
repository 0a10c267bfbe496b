/*
 * Carries a match id with a list of MatchCampInfo camps, each holding its own members, under
 * protostuff tags 1 and 2. The list is kept by reference, and toString nests each camp's and each
 * member's own string form.
 */
package com.heytap.game.instant.battle.proto.match;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MatchSetChgNotify {
    @Tag(1)
    private String matchId;

    /**
     * matchCamps is stored as given, so null, empty or duplicate camps pass through unchanged.
     */
    @Tag(2)
    private List<MatchCampInfo> matchCamps;

    public void setMatchCamps(List<MatchCampInfo> matchCamps) {
        TraceWeaver.i(52829);
        this.matchCamps = matchCamps;
        TraceWeaver.o(52829);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(52818);
        this.matchId = matchId;
        TraceWeaver.o(52818);
    }

    public MatchSetChgNotify() {
        TraceWeaver.i(52810);
        TraceWeaver.o(52810);
    }

    public List<MatchCampInfo> getMatchCamps() {
        TraceWeaver.i(52822);
        TraceWeaver.o(52822);
        return matchCamps;
    }

    public String getMatchId() {
        TraceWeaver.i(52815);
        TraceWeaver.o(52815);
        return matchId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(52831);
        String sb = "MatchSetChgNotify{" + "matchId='" + matchId + '\'' +
                ", matchCamps=" + matchCamps +
                '}';
        TraceWeaver.o(52831);
        return sb;
    }
}
