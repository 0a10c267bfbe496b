/*
 * Holds one camp's result, with camp id, score, battle result and whether it is the viewer's own
 * team. It is filled by Gson from JSON keys of the same names or through its setters, and sent
 * between components as a Parcelable. The three Integer fields may be null, so each one goes into
 * the parcel as a presence byte followed by the int only when it is present. The parcel
 * constructor reads back in the same order. For example, campId 3, score null, battleRet 1 and
 * selfTeam true are written as byte 1, int 3, byte 0, byte 1, int 1, byte 1.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class MultiPlayerTeamBasedModeCampWrap implements Parcelable {

    /**
     * Integer rather than int, so a key missing from the JSON stays null and is kept apart from 0
     * when parceling.
     */
    @SerializedName("campId")
    private Integer campId;

    @SerializedName("score")
    private Integer score;

    @SerializedName("battleRet")
    private Integer battleRet;

    @SerializedName("selfTeam")
    private boolean selfTeam;

    public void setBattleRet(Integer battleRet) {
        TraceWeaver.i(112976);
        this.battleRet = battleRet;
        TraceWeaver.o(112976);
    }

    public void setCampId(Integer campId) {
        TraceWeaver.i(112963);
        this.campId = campId;
        TraceWeaver.o(112963);
    }

    public void setScore(Integer score) {
        TraceWeaver.i(112970);
        this.score = score;
        TraceWeaver.o(112970);
    }

    public void setSelfTeam(boolean selfTeam) {
        TraceWeaver.i(112984);
        this.selfTeam = selfTeam;
        TraceWeaver.o(112984);
    }

    public MultiPlayerTeamBasedModeCampWrap() {
        TraceWeaver.i(112987);
        TraceWeaver.o(112987);
    }


    @Override
    public int describeContents() {
        TraceWeaver.i(112989);
        TraceWeaver.o(112989);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(112993);
        // The presence byte is needed because Parcel has no nullable int; without it, null could
        // not be told apart from a real value on read.
        if (campId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(campId);
        }
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(score);
        }
        if (battleRet == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(battleRet);
        }
        // A boolean is written as one byte, 1 for true and 0 for false, and is always present.
        dest.writeByte(this.selfTeam ? (byte) 1 : (byte) 0);
        TraceWeaver.o(112993);
    }

    protected MultiPlayerTeamBasedModeCampWrap(Parcel in) {
        TraceWeaver.i(112949);
        // A 0 byte means null with no int after it. Any other byte means an int follows, so the
        // order of the checks must match writeToParcel field for field.
        if (in.readByte() == 0) {
            this.campId = null;
        } else {
            this.campId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.score = null;
        } else {
            this.score = in.readInt();
        }
        if (in.readByte() == 0) {
            this.battleRet = null;
        } else {
            this.battleRet = in.readInt();
        }
        // Any nonzero byte reads as true.
        this.selfTeam = in.readByte() != 0;
        TraceWeaver.o(112949);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<MultiPlayerTeamBasedModeCampWrap> CREATOR = new Parcelable.Creator<MultiPlayerTeamBasedModeCampWrap>() {
        {
            TraceWeaver.i(112925);
            TraceWeaver.o(112925);
        }

        @Override
        public MultiPlayerTeamBasedModeCampWrap createFromParcel(Parcel source) {
            TraceWeaver.i(112930);
            MultiPlayerTeamBasedModeCampWrap multiPlayerTeamBasedModeCampWrap = new MultiPlayerTeamBasedModeCampWrap(source);
            TraceWeaver.o(112930);
            return multiPlayerTeamBasedModeCampWrap;
        }

        @Override
        public MultiPlayerTeamBasedModeCampWrap[] newArray(int size) {
            TraceWeaver.i(112935);
            MultiPlayerTeamBasedModeCampWrap[] multiPlayerTeamBasedModeCampWraps = new MultiPlayerTeamBasedModeCampWrap[size];
            TraceWeaver.o(112935);
            return multiPlayerTeamBasedModeCampWraps;
        }
    };
}
