/*
 * Names a game and a match by string ids, gameId under tag 1 and matchId under tag 2, in a mutable
 * protostuff request bean. The setters may be called in any order, and neither field is checked.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CancelMatchReq {
    @Tag(1)
    private String gameId;
    @Tag(2)
    private String matchId;

    public void setGameId(String gameId) {
        TraceWeaver.i(53273);
        this.gameId = gameId;
        TraceWeaver.o(53273);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(53280);
        this.matchId = matchId;
        TraceWeaver.o(53280);
    }

    public CancelMatchReq() {
        TraceWeaver.i(53264);
        TraceWeaver.o(53264);
    }

    public String getGameId() {
        TraceWeaver.i(53269);
        String gameId = this.gameId;
        TraceWeaver.o(53269);
        return gameId;
    }

    public String getMatchId() {
        TraceWeaver.i(53276);
        String matchId = this.matchId;
        TraceWeaver.o(53276);
        return matchId;
    }

    /**
     * Outputs gameId before matchId, each quoted, so gameId g1 with an unset matchId gives
     * CancelMatchReq{gameId='g1', matchId='null'}.
     */
    public String toString() {
        TraceWeaver.i(53267);
        String result = "CancelMatchReq{gameId='" + this.gameId + "', matchId='" + this.matchId + "'}";
        TraceWeaver.o(53267);
        return result;
    }
}
