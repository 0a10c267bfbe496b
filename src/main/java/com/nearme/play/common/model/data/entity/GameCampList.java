/*
 * Wraps a list of GameCamp so it can come from JSON through Gson and pass between Android
 * components as a Parcelable. The parcel holds only the typed list, written by writeTypedList and
 * rebuilt through GameCamp.CREATOR.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

public class GameCampList implements Parcelable {

    /**
     * Gson fills this from the JSON key "gameCampList", not from the field name.
     */
    @SerializedName("gameCampList")
    private List<GameCamp> gameCamps;

    public GameCampList() {
        TraceWeaver.i(112889);
        TraceWeaver.o(112889);
    }

    public void setGameCamps(List<GameCamp> gameCamps) {
        TraceWeaver.i(112904);
        this.gameCamps = gameCamps;
        TraceWeaver.o(112904);
    }

    public List<GameCamp> getGameCamps() {
        TraceWeaver.i(112900);
        List<GameCamp> gameCamp = gameCamps;
        TraceWeaver.o(112900);
        return gameCamp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112913);
        String result = "GameCampList{"
                + "gameCamps=" + gameCamps
                + '}';
        TraceWeaver.o(112913);
        return result;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(112907);
        TraceWeaver.o(112907);
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(112910);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null, so null survives the round trip.
        dest.writeTypedList(this.gameCamps);
        TraceWeaver.o(112910);
    }

    protected GameCampList(Parcel in) {
        TraceWeaver.i(112895);
        // Must read exactly what writeToParcel wrote; each element is rebuilt by GameCamp.CREATOR
        // in list order.
        this.gameCamps = in.createTypedArrayList(GameCamp.CREATOR);
        TraceWeaver.o(112895);
    }

    /**
     * Android finds this field by reflection when it unmarshals a GameCampList, so it has to stay
     * public static final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<GameCampList> CREATOR = new Parcelable.Creator<GameCampList>() {
        {
            TraceWeaver.i(112877);
            TraceWeaver.o(112877);
        }

        @Override
        public GameCampList createFromParcel(Parcel source) {
            TraceWeaver.i(112880);
            GameCampList gameCampList = new GameCampList(source);
            TraceWeaver.o(112880);
            return gameCampList;
        }

        @Override
        public GameCampList[] newArray(int size) {
            TraceWeaver.i(112884);
            GameCampList[] gameCampLists = new GameCampList[size];
            TraceWeaver.o(112884);
            return gameCampLists;
        }
    };
}
