/*
 * Wraps one game player together with the score, state and game-over result used in solo mode of a
 * multi-player game. Gson can map it from the JSON keys, and Android can pass it in a Parcel. The
 * parcel constructor and writeToParcel must handle the four fields in the same order. Instances
 * sort by score through compareTo, while equals and hashCode look only at the player id, so the
 * two notions differ.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.game.data.entity.GamePlayer;

public class MultiPlayerSoloModePlayerWrap implements Parcelable, Comparable<MultiPlayerSoloModePlayerWrap> {

    @SerializedName("gamePlayer")
    private GamePlayer gamePlayer;

    @SerializedName("score")
    private int score;

    @SerializedName("state")
    private int state;

    @SerializedName("gameOverResult")
    private int gameOverResult;


    /**
     * Reads gamePlayer, score, state and gameOverResult in exactly the order writeToParcel writes
     * them; reordering either side shifts every value read after it.
     */
    protected MultiPlayerSoloModePlayerWrap(Parcel in) {
        TraceWeaver.i(115136);
        gamePlayer = in.readParcelable(GamePlayer.class.getClassLoader());
        score = in.readInt();
        state = in.readInt();
        gameOverResult = in.readInt();
        TraceWeaver.o(115136);
    }

    /**
     * Assigned in the static block below, so that unmarshalling a Parcel builds instances through
     * the parcel constructor.
     */
    public static final Creator<MultiPlayerSoloModePlayerWrap> CREATOR;

    static {
        TraceWeaver.i(115206);
        CREATOR = new Creator<MultiPlayerSoloModePlayerWrap>() {
            {
                TraceWeaver.i(115084);
                TraceWeaver.o(115084);
            }

            @Override
            public MultiPlayerSoloModePlayerWrap createFromParcel(Parcel in) {
                TraceWeaver.i(115088);
                MultiPlayerSoloModePlayerWrap multiPlayerSoloModePlayerWrap = new MultiPlayerSoloModePlayerWrap(in);
                TraceWeaver.o(115088);
                return multiPlayerSoloModePlayerWrap;
            }

            @Override
            public MultiPlayerSoloModePlayerWrap[] newArray(int size) {
                TraceWeaver.i(115091);
                MultiPlayerSoloModePlayerWrap[] multiPlayerSoloModePlayerWraps = new MultiPlayerSoloModePlayerWrap[size];
                TraceWeaver.o(115091);
                return multiPlayerSoloModePlayerWraps;
            }
        };
        TraceWeaver.o(115206);
    }

    public MultiPlayerSoloModePlayerWrap() {
        TraceWeaver.i(115129);
        TraceWeaver.o(115129);
    }

    public GamePlayer getGamePlayer() {
        TraceWeaver.i(115144);
        GamePlayer gamePlayer1 = gamePlayer;
        TraceWeaver.o(115144);
        return gamePlayer1;
    }

    public void setGamePlayer(GamePlayer gamePlayer) {
        TraceWeaver.i(115149);
        this.gamePlayer = gamePlayer;
        TraceWeaver.o(115149);
    }

    /**
     * Within this class, score is read back only by compareTo, toString and writeToParcel.
     */
    public void setScore(int score) {
        TraceWeaver.i(115155);
        this.score = score;
        TraceWeaver.o(115155);
    }

    public int getState() {
        TraceWeaver.i(115158);
        int state1 = state;
        TraceWeaver.o(115158);
        return state1;
    }

    public void setState(int state) {
        TraceWeaver.i(115162);
        this.state = state;
        TraceWeaver.o(115162);
    }

    public int getGameOverResult() {
        TraceWeaver.i(115174);
        int gameOverResult1 = gameOverResult;
        TraceWeaver.o(115174);
        return gameOverResult1;
    }

    public void setGameOverResult(int gameOverResult) {
        TraceWeaver.i(115177);
        this.gameOverResult = gameOverResult;
        TraceWeaver.o(115177);
    }

    @Override
    public String toString() {
        TraceWeaver.i(115182);
        String result = "MultiPlayerSoloModePlayerWrap{" +
                "gamePlayer=" + gamePlayer +
                ", score=" + score +
                ", state=" + state +
                ", gameOverResult=" + gameOverResult +
                '}';
        TraceWeaver.o(115182);
        return result;
    }

    /**
     * Equality is by player id only, so score and state are ignored. A null gamePlayer on either
     * side throws; a null player id on the argument gives false. hashCode follows the player id.
     */
    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(115186);
        if (obj instanceof MultiPlayerSoloModePlayerWrap) {
            MultiPlayerSoloModePlayerWrap player = (MultiPlayerSoloModePlayerWrap) obj;
            boolean equals = player.gamePlayer.getPlayerId() != null && player.gamePlayer.getPlayerId().equals(this.gamePlayer.getPlayerId());
            TraceWeaver.o(115186);
            return equals;
        }
        TraceWeaver.o(115186);
        return false;
    }

    /**
     * Objects.hashCode maps a null player id to 0, so all wraps with no id share one hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(gamePlayer.getPlayerId());
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors for this object.
     */
    @Override
    public int describeContents() {
        TraceWeaver.i(115196);
        TraceWeaver.o(115196);
        return 0;
    }

    /**
     * gamePlayer goes through writeParcelable, which also handles a null player; the three ints
     * follow in the order the parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(115200);
        dest.writeParcelable(gamePlayer, flags);
        dest.writeInt(score);
        dest.writeInt(state);
        dest.writeInt(gameOverResult);
        TraceWeaver.o(115200);
    }

    // Sorts by score, highest first
    @Override
    public int compareTo(@NonNull MultiPlayerSoloModePlayerWrap o) {
        TraceWeaver.i(115192);
        // Negating Integer.compare cannot overflow, since it returns only -1, 0 or 1. For scores
        // 10 and 30 it gives -(-1) = 1, so the 10 sorts after the 30; equal scores give 0 even for
        // different players.
        int i = -Integer.compare(this.score, o.score);
        TraceWeaver.o(115192);
        return i;
    }
}
