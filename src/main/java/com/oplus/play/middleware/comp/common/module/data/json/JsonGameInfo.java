/*
 * Bundles four int results of a finished game, the over reason, the over result and two player
 * scores, as a Gson-mapped JSON object with a getter and setter for each. Nothing here checks or
 * interprets the values.
 */
package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonGameInfo {


  /**
   * The setters accept any int, negative included, with no range check.
   */
  public void setGameOverReason(int gameOverReason) {
    TraceWeaver.i(110633);
    this.gameOverReason = gameOverReason;
    TraceWeaver.o(110633);
  }

  public void setGameOverResult(int gameOverResult) {
    TraceWeaver.i(110631);
    this.gameOverResult = gameOverResult;
    TraceWeaver.o(110631);
  }

  public void setPlayerOneScore(int playerOneScore) {
    TraceWeaver.i(110635);
    this.playerOneScore = playerOneScore;
    TraceWeaver.o(110635);
  }

  public void setPlayerTwoScore(int playerTwoScore) {
    TraceWeaver.i(110637);
    this.playerTwoScore = playerTwoScore;
    TraceWeaver.o(110637);
  }

  /**
   * Primitive ints default to 0, so a key missing from the JSON reads back as 0 and cannot be told
   * apart from an explicit 0.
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
    TraceWeaver.i(110628);
    TraceWeaver.o(110628);
  }

  public int getGameOverReason() {
    TraceWeaver.i(110632);
    int i = this.gameOverReason;
    TraceWeaver.o(110632);
    return i;
  }

  public int getGameOverResult() {
    TraceWeaver.i(110630);
    int i = this.gameOverResult;
    TraceWeaver.o(110630);
    return i;
  }

  public int getPlayerOneScore() {
    TraceWeaver.i(110634);
    int i = this.playerOneScore;
    TraceWeaver.o(110634);
    return i;
  }

  public int getPlayerTwoScore() {
    TraceWeaver.i(110636);
    int i = this.playerTwoScore;
    TraceWeaver.o(110636);
    return i;
  }
}
