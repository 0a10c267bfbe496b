/*
 * Pairs one GamePlayer with that player's score and two int codes, state and gameOverResult,
 * filled from JSON by Gson or by the setters. Equality and hashing come from the wrapped player's
 * id, but ordering comes from score alone, highest first, so a list of these can be sorted into a
 * ranking with Collections.sort. Across Android Parcels the wrapper nests the player through
 * writeParcelable and then writes the three ints.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 多人solo模式参与游戏的玩家
 */

public class MultiPlayerSoloModePlayerWrap implements Parcelable, Comparable<MultiPlayerSoloModePlayerWrap> {
    /**
     * 参与游戏的玩家的身份信息
     */
    @SerializedName("gamePlayer")
    private GamePlayer gamePlayer;

    /**
     * 玩家的分数
     */
    @SerializedName("score")
    private int score;

    /**
     * Defaults to 0 when the JSON omits it, and is carried through parcels right after score.
     */
    @SerializedName("state")
    private int state;

    /**
     * Written last to the parcel and read back last, after state.
     */
    @SerializedName("gameOverResult")
    private int gameOverResult;

    public MultiPlayerSoloModePlayerWrap() {
        TraceWeaver.i(83577);
        TraceWeaver.o(83577);
    }

    /**
     * Equality depends only on the wrapped player's id, so one player counts once whatever the
     * score or state. A null gamePlayer on either side throws NullPointerException; a null id on
     * the argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(83608);
        if (o instanceof MultiPlayerSoloModePlayerWrap) {
            MultiPlayerSoloModePlayerWrap wrap = (MultiPlayerSoloModePlayerWrap) o;
            boolean equals = wrap.gamePlayer.getId() != null && wrap.gamePlayer.getId().equals(gamePlayer.getId());
            TraceWeaver.o(83608);
            return equals;
        }
        TraceWeaver.o(83608);
        return false;
    }

    @Override
    public int hashCode() {
        // This dereferences gamePlayer, so a wrapper without a player throws here just as it does
        // in equals. A null id hashes to 0.
        return Objects.hashCode(gamePlayer.getId());
    }

    public void setGameOverResult(int gameOverResult) {
        TraceWeaver.i(83602);
        this.gameOverResult = gameOverResult;
        TraceWeaver.o(83602);
    }

    public void setGamePlayer(GamePlayer gamePlayer) {
        TraceWeaver.i(83588);
        this.gamePlayer = gamePlayer;
        TraceWeaver.o(83588);
    }

    public void setScore(int score) {
        TraceWeaver.i(83594);
        this.score = score;
        TraceWeaver.o(83594);
    }

    public void setState(int state) {
        TraceWeaver.i(83598);
        this.state = state;
        TraceWeaver.o(83598);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(83615);
        // writeParcelable records the player's class name before its fields, which is why the
        // reader needs a class loader. The ints follow in the order score, state, gameOverResult.
        dest.writeParcelable(this.gamePlayer, flags);
        dest.writeInt(this.score);
        dest.writeInt(this.state);
        dest.writeInt(this.gameOverResult);
        TraceWeaver.o(83615);
    }

    protected MultiPlayerSoloModePlayerWrap(Parcel in) {
        TraceWeaver.i(83579);
        // GamePlayer's class loader lets readParcelable resolve the recorded class name. After
        // that the three ints must be read in the order they were written.
        this.gamePlayer = in.readParcelable(GamePlayer.class.getClassLoader());
        this.score = in.readInt();
        this.state = in.readInt();
        this.gameOverResult = in.readInt();
        TraceWeaver.o(83579);
    }

    public static final Creator<MultiPlayerSoloModePlayerWrap> CREATOR;

    static {
        TraceWeaver.i(83619);
        CREATOR = new Creator<MultiPlayerSoloModePlayerWrap>() {
            {
                TraceWeaver.i(83559);
                TraceWeaver.o(83559);
            }

            @Override
            public MultiPlayerSoloModePlayerWrap createFromParcel(Parcel source) {
                TraceWeaver.i(83560);
                MultiPlayerSoloModePlayerWrap multiPlayerSoloModePlayerWrap = new MultiPlayerSoloModePlayerWrap(source);
                TraceWeaver.o(83560);
                return multiPlayerSoloModePlayerWrap;
            }

            @Override
            public MultiPlayerSoloModePlayerWrap[] newArray(int size) {
                TraceWeaver.i(83563);
                MultiPlayerSoloModePlayerWrap[] multiPlayerSoloModePlayerWraps = new MultiPlayerSoloModePlayerWrap[size];
                TraceWeaver.o(83563);
                return multiPlayerSoloModePlayerWraps;
            }
        };
        TraceWeaver.o(83619);
    }

    /**
     * 按分数从高到低排序
     */
    @Override
    public int compareTo(@NonNull MultiPlayerSoloModePlayerWrap o) {
        TraceWeaver.i(83611);
        // Negating Integer.compare makes the order descending: scores 90 and 70 give compare 1,
        // negated to -1, so 90 sorts first. Equal scores give 0 whatever the players, whereas
        // equals compares ids, so a sorted set built on this ordering keeps only one of two
        // players who tie.
        int result = -Integer.compare(this.score, o.score);
        TraceWeaver.o(83611);
        return result;
    }

    public int getGameOverResult() {
        TraceWeaver.i(83599);
        int gameOverResult = this.gameOverResult;
        TraceWeaver.o(83599);
        return gameOverResult;
    }

    public GamePlayer getGamePlayer() {
        TraceWeaver.i(83584);
        GamePlayer gamePlayer = this.gamePlayer;
        TraceWeaver.o(83584);
        return gamePlayer;
    }

    public int getState() {
        TraceWeaver.i(83596);
        int state = this.state;
        TraceWeaver.o(83596);
        return state;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(83613);
        TraceWeaver.o(83613);
        return 0;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83605);
        String result = "MultiPlayerSoloModePlayerWrap{"
                + "gamePlayer=" + this.gamePlayer
                + ", score=" + this.score
                + ", state=" + this.state
                + ", gameOverResult=" + this.gameOverResult
                + '}';
        TraceWeaver.o(83605);
        return result;
    }
}
