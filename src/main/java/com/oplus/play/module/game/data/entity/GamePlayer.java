/*
 * Holds a player record that Gson fills from keys such as id, nickName and isRobot and that
 * Android components pass as a Parcelable. Identity rests on playerId alone: equals compares it
 * and hashCode hashes it, so hash sets and maps treat records with the same id as one player
 * whatever their other fields. writeToParcel writes eleven values in a fixed order. The protected
 * Parcel constructor reads them back in that order, and CREATOR exposes that constructor to the
 * framework.
 */
package com.oplus.play.module.game.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class GamePlayer implements Parcelable {

    /**
     * Bound to the JSON key id, not playerId. This is the only field that equals and hashCode use.
     */
    @SerializedName("id")
    private String playerId;

    /**
     * Kept apart from playerId, so it has no effect on equality.
     */
    @SerializedName("gamePlayerId")
    private String gamePlayerId;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("sex")
    private String sex;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    /**
     * Primitive, so it stays false when the JSON has no isRobot key.
     */
    @SerializedName("isRobot")
    private boolean isRobot;

    @SerializedName("location")
    private String location;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("zodiac")
    private String zodiac;

    @SerializedName("signature")
    private String signature;

    @SerializedName("oid")
    private String oid;

    public GamePlayer() {
        TraceWeaver.i(98581);
        TraceWeaver.o(98581);
    }

    public String getAvatarUrl() {
        TraceWeaver.i(98619);
        TraceWeaver.o(98619);
        return avatarUrl;
    }

    public String getBirthday() {
        TraceWeaver.i(98627);
        TraceWeaver.o(98627);
        return birthday;
    }

    public String getGamePlayerId() {
        TraceWeaver.i(98604);
        TraceWeaver.o(98604);
        return gamePlayerId;
    }

    public String getPlayerId() {
        TraceWeaver.i(98602);
        TraceWeaver.o(98602);
        return playerId;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(98643);
        TraceWeaver.o(98643);
        return 0;
    }

    public String getLocation() {
        TraceWeaver.i(98625);
        TraceWeaver.o(98625);
        return location;
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(98640);
        // For example, two records with id "a1" but different nickName values are equal. Any
        // object that is not a GamePlayer compares unequal.
        if (o instanceof GamePlayer) {
            // Equality depends only on playerId. It is false if the other object's playerId is null.
            // hashCode follows playerId too.
            boolean equals = ((GamePlayer) o).getPlayerId() != null && ((GamePlayer) o).getPlayerId().equals(getPlayerId());
            TraceWeaver.o(98640);
            return equals;
        } else {
            TraceWeaver.o(98640);
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null playerId, so all records without an id share one
        // hash value.
        return Objects.hashCode(playerId);
    }

    public String getNickName() {
        TraceWeaver.i(98610);
        TraceWeaver.o(98610);
        return nickName;
    }

    public String getOid() {
        TraceWeaver.i(98587);
        TraceWeaver.o(98587);
        return oid;
    }

    public String getSex() {
        TraceWeaver.i(98614);
        TraceWeaver.o(98614);
        return sex;
    }

    public String getSignature() {
        TraceWeaver.i(98634);
        TraceWeaver.o(98634);
        return signature;
    }

    public String getZodiac() {
        TraceWeaver.i(98630);
        TraceWeaver.o(98630);
        return zodiac;
    }

    public boolean isRobot() {
        TraceWeaver.i(98621);
        TraceWeaver.o(98621);
        return isRobot;
    }

    public void setAvatarUrl(String avatarUrl) {
        TraceWeaver.i(98620);
        this.avatarUrl = avatarUrl;
        TraceWeaver.o(98620);
    }

    public void setBirthday(String birthday) {
        TraceWeaver.i(98629);
        this.birthday = birthday;
        TraceWeaver.o(98629);
    }

    public void setGamePlayerId(String gamePlayerId) {
        TraceWeaver.i(98607);
        this.gamePlayerId = gamePlayerId;
        TraceWeaver.o(98607);
    }

    public void setPlayerId(String playerId) {
        TraceWeaver.i(98609);
        this.playerId = playerId;
        TraceWeaver.o(98609);
    }

    public void setLocation(String location) {
        TraceWeaver.i(98626);
        this.location = location;
        TraceWeaver.o(98626);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(98612);
        this.nickName = nickName;
        TraceWeaver.o(98612);
    }

    public void setOid(String oid) {
        TraceWeaver.i(98590);
        this.oid = oid;
        TraceWeaver.o(98590);
    }

    public void setRobot(boolean robot) {
        TraceWeaver.i(98624);
        isRobot = robot;
        TraceWeaver.o(98624);
    }

    public void setSex(String sex) {
        TraceWeaver.i(98617);
        this.sex = sex;
        TraceWeaver.o(98617);
    }

    /**
     * Covers only the first six fields. Location, birthday, zodiac, signature and oid are left out
     * of the text.
     */
    @Override
    public String toString() {
        TraceWeaver.i(98637);
        String outString = "GamePlayer{" +
                "id='" + playerId + '\'' +
                ", gamePlayerId='" + gamePlayerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", isRobot=" + isRobot +
                '}';
        TraceWeaver.o(98637);
        return outString;
    }

    public void setSignature(String signature) {
        TraceWeaver.i(98635);
        this.signature = signature;
        TraceWeaver.o(98635);
    }

    public void setZodiac(String zodiac) {
        TraceWeaver.i(98632);
        this.zodiac = zodiac;
        TraceWeaver.o(98632);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(98645);
        // This order is the parcel layout. The Parcel constructor must read the same eleven values
        // in the same sequence, or every value after a mismatch lands in the wrong field.
        dest.writeString(this.playerId);
        dest.writeString(this.gamePlayerId);
        dest.writeString(this.nickName);
        dest.writeString(this.sex);
        dest.writeString(this.avatarUrl);
        // The boolean travels as a byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isRobot ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
        dest.writeString(this.birthday);
        dest.writeString(this.zodiac);
        dest.writeString(this.signature);
        dest.writeString(this.oid);
        TraceWeaver.o(98645);
    }

    /**
     * Reads field by field in the order writeToParcel writes them. A new field has to go in at the
     * same position in both methods.
     */
    protected GamePlayer(Parcel in) {
        TraceWeaver.i(98593);
        this.playerId = in.readString();
        this.gamePlayerId = in.readString();
        this.nickName = in.readString();
        this.sex = in.readString();
        this.avatarUrl = in.readString();
        this.isRobot = in.readByte() != 0;
        this.location = in.readString();
        this.birthday = in.readString();
        this.zodiac = in.readString();
        this.signature = in.readString();
        this.oid = in.readString();
        TraceWeaver.o(98593);
    }

    public static final Creator<GamePlayer> CREATOR;

    static {
        TraceWeaver.i(98647);
        CREATOR = new Creator<GamePlayer>() {
            {
                TraceWeaver.i(98549);
                TraceWeaver.o(98549);
            }

            @Override
            public GamePlayer createFromParcel(Parcel source) {
                TraceWeaver.i(98550);
                GamePlayer gamePlayer = new GamePlayer(source);
                TraceWeaver.o(98550);
                return gamePlayer;
            }

            @Override
            public GamePlayer[] newArray(int size) {
                TraceWeaver.i(98552);
                // Returns an array of nulls of the requested length for the framework to fill.
                GamePlayer[] gamePlayers = new GamePlayer[size];
                TraceWeaver.o(98552);
                return gamePlayers;
            }
        };
        TraceWeaver.o(98647);
    }

}
