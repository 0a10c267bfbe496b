/*
 * Describes one player in a team-based match: invite status, score, game-over result and the
 * nested GamePlayer. Gson fills it from JSON keys with the same names, and it moves between
 * components as a Parcelable. The parcel holds three ints in a fixed order, then the player
 * written through writeParcelable. Only inviteStatus and gamePlayer have setters and getters;
 * score and gameOverResult get values only from Gson or from a parcel, and otherwise stay at the
 * int default 0.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

public class MultiPlayerTeamBasedModePlayerWrap implements Parcelable {

    @SerializedName("inviteStatus")
    private int inviteStatus;

    @SerializedName("score")
    private int score;

    @SerializedName("gameOverResult")
    private int gameOverResult;

    @SerializedName("gamePlayer")
    private GamePlayer gamePlayer;

    public MultiPlayerTeamBasedModePlayerWrap() {
        TraceWeaver.i(112516);
        TraceWeaver.o(112516);
    }

    public void setGamePlayer(GamePlayer gamePlayer) {
        TraceWeaver.i(112545);
        this.gamePlayer = gamePlayer;
        TraceWeaver.o(112545);
    }

    public void setInviteStatus(int inviteStatus) {
        TraceWeaver.i(112536);
        this.inviteStatus = inviteStatus;
        TraceWeaver.o(112536);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(112530);
        TraceWeaver.o(112530);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(112526);
        dest.writeInt(this.inviteStatus);
        dest.writeInt(this.score);
        dest.writeInt(this.gameOverResult);
        // writeParcelable records the player's class name before its data, and records null for a
        // null player, so a missing player comes back as null.
        dest.writeParcelable(this.gamePlayer, flags);
        TraceWeaver.o(112526);
    }

    protected MultiPlayerTeamBasedModePlayerWrap(Parcel in) {
        TraceWeaver.i(112519);
        // The fields are read in the same order they were written: inviteStatus, score,
        // gameOverResult, then the player. Reordering either side would shift every value.
        this.inviteStatus = in.readInt();
        this.score = in.readInt();
        this.gameOverResult = in.readInt();
        // GamePlayer's class loader is used to find the class named in the parcel; passing the
        // wrong loader can fail to load the player class.
        this.gamePlayer = in.readParcelable(GamePlayer.class.getClassLoader());
        TraceWeaver.o(112519);
    }

    /**
     * Android reaches this public static field by name when it unmarshals the type.
     */
    public static final Parcelable.Creator<MultiPlayerTeamBasedModePlayerWrap> CREATOR = new Parcelable.Creator<MultiPlayerTeamBasedModePlayerWrap>() {
        {
            TraceWeaver.i(112513);
            TraceWeaver.o(112513);
        }

        @Override
        public MultiPlayerTeamBasedModePlayerWrap createFromParcel(Parcel source) {
            TraceWeaver.i(112518);
            MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap = new MultiPlayerTeamBasedModePlayerWrap(source);
            TraceWeaver.o(112518);
            return multiPlayerTeamBasedModePlayerWrap;
        }

        @Override
        public MultiPlayerTeamBasedModePlayerWrap[] newArray(int size) {
            TraceWeaver.i(112521);
            MultiPlayerTeamBasedModePlayerWrap[] multiPlayerTeamBasedModePlayerWraps = new MultiPlayerTeamBasedModePlayerWrap[size];
            TraceWeaver.o(112521);
            return multiPlayerTeamBasedModePlayerWraps;
        }
    };

    public GamePlayer getGamePlayer() {
        TraceWeaver.i(112540);
        GamePlayer gamePlayer1 = gamePlayer;
        TraceWeaver.o(112540);
        return gamePlayer1;
    }

    public int getInviteStatus() {
        TraceWeaver.i(112533);
        int status = inviteStatus;
        TraceWeaver.o(112533);
        return status;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112567);
        // Prints all four fields, including score and gameOverResult, which have no getters.
        String result = "MultiPlayerTeamBasedModePlayerWrap{"
                + "inviteStatus=" + inviteStatus
                + ", score=" + score
                + ", gameOverResult=" + gameOverResult
                + ", gamePlayer=" + gamePlayer +
                '}';
        TraceWeaver.o(112567);
        return result;
    }
}
