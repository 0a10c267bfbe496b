/*
 * Describes a score upload for a game: a package name and an int score, serialized to JSON by Gson
 * under gamePkgName and score.
 */
package com.oplus.play.middleware.comp.common.module.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonUploadRank {


  public void setGamePkgName(String gamePkgName) {
    TraceWeaver.i(110697);
    this.gamePkgName = gamePkgName;
    TraceWeaver.o(110697);
  }

  /**
   * score is a primitive int, so it reads 0 when never set and holds only values within int range.
   */
  public void setScore(int score) {
    TraceWeaver.i(110694);
    this.score = score;
    TraceWeaver.o(110694);
  }

  /**
   * gamePkgName
   */
  @SerializedName("gamePkgName")
  private String gamePkgName;

  /**
   * score
   */
  @SerializedName("score")
  private int score;

  public JsonUploadRank() {
    TraceWeaver.i(110691);
    TraceWeaver.o(110691);
  }

  public String getGamePkgName() {
    TraceWeaver.i(110696);
    String gamePkgName = this.gamePkgName;
    TraceWeaver.o(110696);
    return gamePkgName;
  }

  public int getScore() {
    TraceWeaver.i(110693);
    int i = this.score;
    TraceWeaver.o(110693);
    return i;
  }
}
