/*
 * Holds one recommended user's profile data for protostuff serialization in twelve tagged fields.
 * Each field has a setter and getter that wrap the assignment or read in matched TraceWeaver.i and
 * TraceWeaver.o calls sharing one number. No method reads another field or checks its input, so
 * any value, including null, is stored and returned unchanged. The tag numbers, not field names or
 * order, identify each field in the serialized form, so a number must stay fixed once data has
 * been written with it.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserDto {

    @Tag(1)
    private String nickname;
    @Tag(2)
    private String sex;
    @Tag(3)
    private String avatar;
    /**
     * List fields keep the caller's list object itself rather than a copy, so edits made through
     * either reference show up in the other.
     */
    @Tag(4)
    private List<GameDto> recentPlayGames;
    @Tag(5)
    private String constellation;
    /**
     * Boxed Integer, so an unset status reads as null rather than 0, and callers that unbox it
     * must check for null first.
     */
    @Tag(6)
    private Integer onlineStatus;
    @Tag(7)
    private String distance;
    @Tag(8)
    private List<Integer> matchTags;
    @Tag(9)
    private String city;
    @Tag(10)
    private String uid;
    @Tag(11)
    private String srcKey;
    @Tag(12)
    private String deliveryId;

    /**
     * Each setter calls TraceWeaver.i before the assignment and TraceWeaver.o after it, with the
     * same number, and every method in this class uses its own number. A new accessor should keep
     * that pair balanced so each entry call has a matching exit.
     */
    public void setAvatar(String avatar) {
        TraceWeaver.i(59228);
        this.avatar = avatar;
        TraceWeaver.o(59228);
    }

    public void setCity(String city) {
        TraceWeaver.i(59256);
        this.city = city;
        TraceWeaver.o(59256);
    }

    public void setConstellation(String constellation) {
        TraceWeaver.i(59232);
        this.constellation = constellation;
        TraceWeaver.o(59232);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(59212);
        this.deliveryId = deliveryId;
        TraceWeaver.o(59212);
    }

    public void setDistance(String distance) {
        TraceWeaver.i(59241);
        this.distance = distance;
        TraceWeaver.o(59241);
    }

    public void setMatchTags(List<Integer> matchTags) {
        TraceWeaver.i(59249);
        this.matchTags = matchTags;
        TraceWeaver.o(59249);
    }

    public void setNickname(String nickname) {
        TraceWeaver.i(59218);
        this.nickname = nickname;
        TraceWeaver.o(59218);
    }

    public void setOnlineStatus(Integer onlineStatus) {
        TraceWeaver.i(59236);
        this.onlineStatus = onlineStatus;
        TraceWeaver.o(59236);
    }

    public void setRecentPlayGames(List<GameDto> recentPlayGames) {
        TraceWeaver.i(59270);
        this.recentPlayGames = recentPlayGames;
        TraceWeaver.o(59270);
    }

    public void setSex(String sex) {
        TraceWeaver.i(59223);
        this.sex = sex;
        TraceWeaver.o(59223);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(59207);
        this.srcKey = srcKey;
        TraceWeaver.o(59207);
    }

    public void setUid(String uid) {
        TraceWeaver.i(59263);
        this.uid = uid;
        TraceWeaver.o(59263);
    }

    /**
     * The constructor sets nothing, so every field stays null until a setter or deserialization
     * fills it.
     */
    public RecommendUserDto() {
        TraceWeaver.i(59201);
        TraceWeaver.o(59201);
    }

    /**
     * Getters copy the field into a local before TraceWeaver.o runs, so the exit call comes after
     * the read and just before the return.
     */
    public String getAvatar() {
        TraceWeaver.i(59225);
        String avatar = this.avatar;
        TraceWeaver.o(59225);
        return avatar;
    }

    public String getCity() {
        TraceWeaver.i(59252);
        String city = this.city;
        TraceWeaver.o(59252);
        return city;
    }

    public String getConstellation() {
        TraceWeaver.i(59229);
        String constellation = this.constellation;
        TraceWeaver.o(59229);
        return constellation;
    }

    public String getDeliveryId() {
        TraceWeaver.i(59209);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(59209);
        return deliveryId;
    }

    public String getDistance() {
        TraceWeaver.i(59238);
        String distance = this.distance;
        TraceWeaver.o(59238);
        return distance;
    }

    public List<Integer> getMatchTags() {
        TraceWeaver.i(59245);
        List<Integer> matchTags = this.matchTags;
        TraceWeaver.o(59245);
        return matchTags;
    }

    public String getNickname() {
        TraceWeaver.i(59215);
        String nickname = this.nickname;
        TraceWeaver.o(59215);
        return nickname;
    }

    public Integer getOnlineStatus() {
        TraceWeaver.i(59233);
        Integer onlineStatus = this.onlineStatus;
        TraceWeaver.o(59233);
        return onlineStatus;
    }

    public List<GameDto> getRecentPlayGames() {
        TraceWeaver.i(59267);
        List<GameDto> recentPlayGames = this.recentPlayGames;
        TraceWeaver.o(59267);
        return recentPlayGames;
    }

    public String getSex() {
        TraceWeaver.i(59220);
        String sex = this.sex;
        TraceWeaver.o(59220);
        return sex;
    }

    public String getSrcKey() {
        TraceWeaver.i(59205);
        String srcKey = this.srcKey;
        TraceWeaver.o(59205);
        return srcKey;
    }

    public String getUid() {
        TraceWeaver.i(59260);
        String uid = this.uid;
        TraceWeaver.o(59260);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59274);
        // The label reads PartnerDto, and srcKey and deliveryId are not printed. Null fields print
        // as the text null, so a missing nickname shows as nickname='null'. recentPlayGames is
        // wrapped in quotes around the list's own toString text.
        String s = "PartnerDto{nickname='" + this.nickname + "', sex='" + this.sex + "', avatar='" + this.avatar
                + "', constellation='" + this.constellation + "', onlineStatus=" + this.onlineStatus
                + ", distance='" + this.distance + "', matchTags=" + this.matchTags + ", city='" + this.city
                + "', uid='" + this.uid + "', recentPlayGames='" + this.recentPlayGames + "'}";
        TraceWeaver.o(59274);
        return s;
    }
}
