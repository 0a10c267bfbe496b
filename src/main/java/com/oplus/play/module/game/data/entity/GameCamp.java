/*
 * Holds a camp, made of a numeric campId and its GamePlayer list, that Gson fills from JSON and
 * that Android IPC can carry as a Parcelable. writeToParcel writes a presence byte, then the id if
 * it is set, then the players as a typed list. The protected Parcel constructor reads the same
 * values in the same order, and CREATOR hands that constructor to the framework.
 */
package com.oplus.play.module.game.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameCamp implements Parcelable {

    @SerializedName("campId")
    private Integer campId;

    @SerializedName("gamePlayers")
    private List<GamePlayer> gamePlayers;

    public GameCamp() {
        TraceWeaver.i(98516);
        TraceWeaver.o(98516);
    }

    public Integer getCampId() {
        TraceWeaver.i(98521);
        TraceWeaver.o(98521);
        return campId;
    }

    public List<GamePlayer> getGamePlayers() {
        TraceWeaver.i(98527);
        TraceWeaver.o(98527);
        return gamePlayers;
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(98524);
        this.campId = campId;
        TraceWeaver.o(98524);
    }

    public void setGamePlayers(List<GamePlayer> gamePlayers) {
        TraceWeaver.i(98529);
        this.gamePlayers = gamePlayers;
        TraceWeaver.o(98529);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(98530);
        TraceWeaver.o(98530);
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(98532);
        // writeInt cannot take a null Integer, so a flag byte marks presence. For example, campId
        // 7 writes 1 then 7, and a null campId writes only 0.
        if (this.campId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.campId);
        }
        dest.writeTypedList(this.gamePlayers);
        TraceWeaver.o(98532);
    }

    protected GameCamp(Parcel in) {
        TraceWeaver.i(98517);
        // Must mirror writeToParcel: the flag byte is read first, and the int is read only when
        // the flag is non-zero.
        if (in.readByte() == 0) {
            this.campId = null;
        } else {
            this.campId = in.readInt();
        }
        // Pairs with writeTypedList and reads each element through GamePlayer.CREATOR, so the two
        // sides must stay matched.
        this.gamePlayers = in.createTypedArrayList(GamePlayer.CREATOR);
        TraceWeaver.o(98517);
    }

    /**
     * Parcelable requires a public static CREATOR, and the static block below assigns it.
     */
    public static final Creator<GameCamp> CREATOR;

    static {
        TraceWeaver.i(98536);
        CREATOR = new Creator<GameCamp>() {
            {
                TraceWeaver.i(98510);
                TraceWeaver.o(98510);
            }

            @Override
            public GameCamp createFromParcel(Parcel source) {
                TraceWeaver.i(98511);
                GameCamp camp = new GameCamp(source);
                TraceWeaver.o(98511);
                return camp;
            }

            @Override
            public GameCamp[] newArray(int size) {
                TraceWeaver.i(98512);
                GameCamp[] gameCamps = new GameCamp[size];
                TraceWeaver.o(98512);
                return gameCamps;
            }
        };
        TraceWeaver.o(98536);
    }

    @Override
    public String toString() {
        TraceWeaver.i(98534);
        String outString = "GameCamp{" +
                "campId=" + campId +
                ", gamePlayers=" + gamePlayers +
                '}';
        TraceWeaver.o(98534);
        return outString;
    }
}
