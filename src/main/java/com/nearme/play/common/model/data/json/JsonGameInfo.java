/*
 * Carries the end of a match as ints: a reason code, a result code and one score for each of two
 * players, read from the matching JSON keys. JsonGameData.result holds this type. Each getter and
 * setter reads or writes one field inside a TraceWeaver.i/o pair, using a number unique to that
 * method.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonGameInfo {

    /**
     * All four fields are primitive ints, so a key missing from the JSON leaves the field at 0:
     * {"playerOneScore":3} yields playerTwoScore 0, the same as an explicit zero.
     */
    @SerializedName("gameOverReason")
    private int gameOverReason;

    @SerializedName("gameOverResult")
    private int gameOverResult;

    @SerializedName("playerOneScore")
    private int playerOneScore;

    @SerializedName("playerTwoScore")
    private int playerTwoScore;

    public JsonGameInfo() {
        TraceWeaver.i(113346);
        TraceWeaver.o(113346);
    }

    /**
     * The field is copied to a local first so that TraceWeaver.o runs after the read but before
     * the return.
     */
    public int getGameOverReason() {
        TraceWeaver.i(113354);
        int i = this.gameOverReason;
        TraceWeaver.o(113354);
        return i;
    }

    public void setGameOverReason(int i) {
        TraceWeaver.i(113357);
        this.gameOverReason = i;
        TraceWeaver.o(113357);
    }

    public int getGameOverResult() {
        TraceWeaver.i(113348);
        int i = this.gameOverResult;
        TraceWeaver.o(113348);
        return i;
    }

    public void setGameOverResult(int i) {
        TraceWeaver.i(113351);
        this.gameOverResult = i;
        TraceWeaver.o(113351);
    }

    public int getPlayerOneScore() {
        TraceWeaver.i(113359);
        int i = this.playerOneScore;
        TraceWeaver.o(113359);
        return i;
    }

    public void setPlayerOneScore(int i) {
        TraceWeaver.i(113361);
        this.playerOneScore = i;
        TraceWeaver.o(113361);
    }

    public int getPlayerTwoScore() {
        TraceWeaver.i(113362);
        int i = this.playerTwoScore;
        TraceWeaver.o(113362);
        return i;
    }

    public void setPlayerTwoScore(int i) {
        TraceWeaver.i(113365);
        this.playerTwoScore = i;
        TraceWeaver.o(113365);
    }
}
