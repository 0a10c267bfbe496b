/*
 * Gson-mapped payload that pairs a game package name with an integer score.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonUploadRank {

    @SerializedName("gamePkgName")
    private String gamePkgName;

    /**
     * Primitive int, so a JSON body without "score" deserializes to 0 rather than null, and a
     * missing score looks the same as a real zero.
     */
    @SerializedName("score")
    private int score;

    public String getGamePkgName() {
        return this.gamePkgName;
    }

    public int getScore() {
        return this.score;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
