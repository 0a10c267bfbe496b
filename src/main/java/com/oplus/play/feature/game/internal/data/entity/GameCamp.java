/*
 * Holds one camp's numeric id and its list of players, filled by Gson from the JSON keys campId
 * and gamePlayers or by the setters, and sent across Android Parcels. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: first a presence byte with an optional int
 * for campId, then the typed player list, whose elements are rebuilt through GamePlayer.CREATOR.
 * Each method wraps its body in a paired TraceWeaver.i and o call that share one number.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * 游戏阵营及其中的玩家
 */
public class GameCamp implements Parcelable {

    @SerializedName(value = "campId")
    private Integer campId;

    @SerializedName(value = "gamePlayers")
    private List<GamePlayer> gamePlayers;

    public GameCamp() {
        TraceWeaver.i(83247);
        TraceWeaver.o(83247);
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(83253);
        this.campId = campId;
        TraceWeaver.o(83253);
    }

    public void setGamePlayers(List<GamePlayer> gamePlayers) {
        TraceWeaver.i(83256);
        this.gamePlayers = gamePlayers;
        TraceWeaver.o(83256);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(83261);
        // campId is boxed and may be null, so a marker byte comes first: campId 7 writes byte 1
        // and then int 7, while null writes only byte 0 and no int.
        if (campId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(campId);
        }
        // The reader expects this list right after the campId bytes, and createTypedArrayList
        // reads a list written as null back as null.
        dest.writeTypedList(this.gamePlayers);
        TraceWeaver.o(83261);
    }

    protected GameCamp(Parcel in) {
        TraceWeaver.i(83250);
        // Must mirror writeToParcel exactly, because reading an int when the marker is 0 would
        // shift every later read, the player list included.
        if (in.readByte() == 0) {
            campId = null;
        } else {
            campId = in.readInt();
        }
        this.gamePlayers = in.createTypedArrayList(GamePlayer.CREATOR);
        TraceWeaver.o(83250);
    }

    /**
     * The Parcel framework looks up this factory to rebuild GameCamp objects and arrays; the
     * static block below sets it.
     */
    public static final Creator<GameCamp> CREATOR;

    static {
        TraceWeaver.i(83265);
        CREATOR = new Creator<GameCamp>() {
            {
                TraceWeaver.i(83232);
                TraceWeaver.o(83232);
            }

            @Override
            public GameCamp createFromParcel(Parcel source) {
                TraceWeaver.i(83235);
                GameCamp camp = new GameCamp(source);
                TraceWeaver.o(83235);
                return camp;
            }

            @Override
            public GameCamp[] newArray(int size) {
                TraceWeaver.i(83236);
                GameCamp[] campArr = new GameCamp[size];
                TraceWeaver.o(83236);
                return campArr;
            }
        };
        TraceWeaver.o(83265);
    }

    public Integer getCampId() {
        TraceWeaver.i(83252);
        Integer num = this.campId;
        TraceWeaver.o(83252);
        return num;
    }

    public List<GamePlayer> getGamePlayers() {
        TraceWeaver.i(83254);
        List<GamePlayer> list = this.gamePlayers;
        TraceWeaver.o(83254);
        return list;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(83259);
        TraceWeaver.o(83259);
        return 0;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83264);
        // Each player in the list prints through GamePlayer's own toString.
        String result = "GameCamp{campId=" + this.campId + ", gamePlayers=" + this.gamePlayers + '}';
        TraceWeaver.o(83264);
        return result;
    }
}
