/*
 * Describes one player's profile as string fields plus a robot flag, bound by Gson to JSON keys of
 * the same names and read and written through plain getters and setters. Identity rests on the id
 * field alone: equals and hashCode read only it, and MultiPlayerSoloModePlayerWrap builds its own
 * equality on this id. Across Android Parcels the player travels as a flat sequence of ten strings
 * and one robot byte. GameCamp rebuilds whole lists of players through CREATOR.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class GamePlayer implements Parcelable {

    /**
     * Kept apart from id: it travels through JSON and parcels but plays no part in equals or
     * hashCode.
     */
    @SerializedName("gamePlayerId")
    private String gamePlayerId;


    public void setAvatarUrl(String avatarUrl) {
        TraceWeaver.i(83323);
        this.avatarUrl = avatarUrl;
        TraceWeaver.o(83323);
    }

    public void setBirthday(String birthday) {
        TraceWeaver.i(83336);
        this.birthday = birthday;
        TraceWeaver.o(83336);
    }

    public void setGamePlayerId(String gamePlayerId) {
        TraceWeaver.i(83305);
        this.gamePlayerId = gamePlayerId;
        TraceWeaver.o(83305);
    }

    public void setId(String id) {
        TraceWeaver.i(83307);
        this.id = id;
        TraceWeaver.o(83307);
    }

    public void setLocation(String location) {
        TraceWeaver.i(83333);
        this.location = location;
        TraceWeaver.o(83333);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(83312);
        this.nickName = nickName;
        TraceWeaver.o(83312);
    }

    public void setOid(String oid) {
        TraceWeaver.i(83289);
        this.oid = oid;
        TraceWeaver.o(83289);
    }

    /**
     * Sets the isRobot field, whose getter is isRobot().
     */
    public void setRobot(boolean robot) {
        TraceWeaver.i(83327);
        isRobot = robot;
        TraceWeaver.o(83327);
    }

    public void setSex(String sex) {
        TraceWeaver.i(83316);
        this.sex = sex;
        TraceWeaver.o(83316);
    }

    public void setSignature(String signature) {
        TraceWeaver.i(83344);
        this.signature = signature;
        TraceWeaver.o(83344);
    }

    public void setZodiac(String zodiac) {
        TraceWeaver.i(83340);
        this.zodiac = zodiac;
        TraceWeaver.o(83340);
    }

    @SerializedName("avatarUrl")
    private String avatarUrl;

    /**
     * This field is a primitive, so it stays false when the JSON lacks the key or the setter is
     * never called.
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

    /**
     * equals and hashCode read only this field. Because equals calls the argument's id.equals, a
     * player whose own id is null is equal to no other player, not even to one whose id is also
     * null.
     */
    @SerializedName("id")
    private String id;


    @SerializedName("nickName")
    private String nickName;

    @SerializedName("sex")
    private String sex;



    /**
     * Gson and the setters fill the fields after this no-argument constructor runs, so every field
     * starts as null or false.
     */
    public GamePlayer() {
        TraceWeaver.i(83283);
        TraceWeaver.o(83283);
    }

    /**
     * Two players are equal when their id values are equal; every other field is ignored. A null
     * id on the argument returns false. hashCode follows the id too.
     */
    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(83354);
        if (o instanceof GamePlayer) {
            GamePlayer wrap = (GamePlayer) o;
            boolean equals = wrap.getId() != null && wrap.getId().equals(getId());
            TraceWeaver.o(83354);
            return equals;
        }
        TraceWeaver.o(83354);
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id instead of throwing.
        return Objects.hashCode(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(83362);
        // The field order here is the wire format: id, gamePlayerId, nickName, sex, avatarUrl, the
        // robot byte, location, birthday, zodiac, signature, oid. The Parcel constructor reads in
        // exactly this sequence, so adding or moving a field means changing both methods together.
        dest.writeString(this.id);
        dest.writeString(this.gamePlayerId);
        dest.writeString(this.nickName);
        dest.writeString(this.sex);
        dest.writeString(this.avatarUrl);
        // The boolean goes out as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isRobot ? 1 : 0));
        dest.writeString(this.location);
        dest.writeString(this.birthday);
        dest.writeString(this.zodiac);
        dest.writeString(this.signature);
        dest.writeString(this.oid);
        TraceWeaver.o(83362);
    }


    protected GamePlayer(Parcel in) {
        TraceWeaver.i(83292);
        // If a read is out of step with writeToParcel, every later string lands in the wrong
        // field.
        this.id = in.readString();
        this.gamePlayerId = in.readString();
        this.nickName = in.readString();
        this.sex = in.readString();
        this.avatarUrl = in.readString();
        // Any non-zero byte reads back as true, which matches the 1 written for a robot.
        this.isRobot = in.readByte() != 0;
        this.location = in.readString();
        this.birthday = in.readString();
        this.zodiac = in.readString();
        this.signature = in.readString();
        this.oid = in.readString();
        TraceWeaver.o(83292);
    }

    /**
     * GameCamp's createTypedArrayList uses this factory for each list element, and the Parcel
     * framework uses it when MultiPlayerSoloModePlayerWrap reads its nested player.
     */
    public static final Creator<GamePlayer> CREATOR;

    static {
        TraceWeaver.i(83369);
        CREATOR = new Creator<GamePlayer>() {
            {
                TraceWeaver.i(83272);
                TraceWeaver.o(83272);
            }

            @Override
            public GamePlayer createFromParcel(Parcel source) {
                TraceWeaver.i(83273);
                GamePlayer wrap = new GamePlayer(source);
                TraceWeaver.o(83273);
                return wrap;
            }

            @Override
            public GamePlayer[] newArray(int size) {
                TraceWeaver.i(83274);
                GamePlayer[] gameOverPlayerInfos = new GamePlayer[size];
                TraceWeaver.o(83274);
                return gameOverPlayerInfos;
            }
        };
        TraceWeaver.o(83369);
    }


    public String getAvatarUrl() {
        TraceWeaver.i(83319);
        String avatarUrl = this.avatarUrl;
        TraceWeaver.o(83319);
        return avatarUrl;
    }

    public String getBirthday() {
        TraceWeaver.i(83335);
        String birthday = this.birthday;
        TraceWeaver.o(83335);
        return birthday;
    }

    public String getGamePlayerId() {
        TraceWeaver.i(83302);
        String gamePlayerId = this.gamePlayerId;
        TraceWeaver.o(83302);
        return gamePlayerId;
    }

    /**
     * Called on both sides of equals here, and by MultiPlayerSoloModePlayerWrap's equals and
     * hashCode.
     */
    public String getId() {
        TraceWeaver.i(83301);
        String id = this.id;
        TraceWeaver.o(83301);
        return id;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(83361);
        TraceWeaver.o(83361);
        return 0;
    }

    public String getLocation() {
        TraceWeaver.i(83329);
        String location = this.location;
        TraceWeaver.o(83329);
        return location;
    }

    public String getNickName() {
        TraceWeaver.i(83310);
        String nickName = this.nickName;
        TraceWeaver.o(83310);
        return nickName;
    }

    public String getOid() {
        TraceWeaver.i(83285);
        String oid = this.oid;
        TraceWeaver.o(83285);
        return oid;
    }

    public String getSex() {
        TraceWeaver.i(83315);
        String sex = this.sex;
        TraceWeaver.o(83315);
        return sex;
    }

    public String getSignature() {
        TraceWeaver.i(83342);
        String signature = this.signature;
        TraceWeaver.o(83342);
        return signature;
    }

    public String getZodiac() {
        TraceWeaver.i(83338);
        String zodiac = this.zodiac;
        TraceWeaver.o(83338);
        return zodiac;
    }

    public boolean isRobot() {
        TraceWeaver.i(83325);
        boolean robot = this.isRobot;
        TraceWeaver.o(83325);
        return robot;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83346);
        // Prints only id through isRobot. Location, birthday, zodiac, signature and oid are left
        // out of the text.
        String result = "GamePlayer{"
                + "id='" + this.id + '\''
                + ", gamePlayerId='" + this.gamePlayerId + '\''
                + ", nickName='" + this.nickName + '\''
                + ", sex='" + this.sex + '\''
                + ", avatarUrl='" + this.avatarUrl + '\''
                + ", isRobot=" + this.isRobot
                + '}';
        TraceWeaver.o(83346);
        return result;
    }
}
