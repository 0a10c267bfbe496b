/*
 * Describes one recommended user: profile text, recently played games, match tags, online status,
 * distance and city, plus uid, srcKey and deliveryId strings. Each of the twelve fields has its
 * own protostuff tag from 1 to 12. The setters store what they are given and the getters hand it
 * back. Each body runs between a TraceWeaver.i and TraceWeaver.o pair, with no checks, defaults or
 * conversion.
 */
package com.heytap.instant.game.web.proto.recommend;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RecommendUserInfo {

    /**
     * Tags follow declaration order from 1 to 12 and fix each field's place in the encoded form. A
     * new field needs a new tag, and renumbering an existing one breaks reading data that was
     * already encoded.
     */
    @Tag(1)
    private String nickname;
    @Tag(2)
    private String sex;
    @Tag(3)
    private String avatar;
    /**
     * recentPlayGames nests Game objects, so the encoded form of this class also depends on how
     * Game itself is tagged.
     */
    @Tag(4)
    private List<Game> recentPlayGames;
    @Tag(5)
    private String constellation;
    /**
     * onlineStatus is an Integer code and distance is a String; neither is parsed or range-checked
     * here, and both stay null when unset.
     */
    @Tag(6)
    private Integer onlineStatus;
    @Tag(7)
    private String distance;
    /**
     * matchTags holds Integer values, not text, and no mapping from those numbers to meanings
     * lives in this class.
     */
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

    public void setAvatar(String avatar) {
        TraceWeaver.i(54915);
        this.avatar = avatar;
        TraceWeaver.o(54915);
    }

    public void setCity(String city) {
        TraceWeaver.i(54892);
        this.city = city;
        TraceWeaver.o(54892);
    }

    public void setConstellation(String constellation) {
        TraceWeaver.i(54924);
        this.constellation = constellation;
        TraceWeaver.o(54924);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(54880);
        this.deliveryId = deliveryId;
        TraceWeaver.o(54880);
    }

    public void setDistance(String distance) {
        TraceWeaver.i(54898);
        this.distance = distance;
        TraceWeaver.o(54898);
    }

    /**
     * The list setters store the caller's list itself, not a copy, so adding to that list
     * afterwards changes this object as well; the list getters likewise return the stored list.
     */
    public void setMatchTags(List<Integer> matchTags) {
        TraceWeaver.i(54902);
        this.matchTags = matchTags;
        TraceWeaver.o(54902);
    }

    public void setNickname(String nickname) {
        TraceWeaver.i(54905);
        this.nickname = nickname;
        TraceWeaver.o(54905);
    }

    public void setOnlineStatus(Integer onlineStatus) {
        TraceWeaver.i(54930);
        this.onlineStatus = onlineStatus;
        TraceWeaver.o(54930);
    }

    public void setRecentPlayGames(List<Game> recentPlayGames) {
        TraceWeaver.i(54918);
        this.recentPlayGames = recentPlayGames;
        TraceWeaver.o(54918);
    }

    public void setSex(String sex) {
        TraceWeaver.i(54911);
        this.sex = sex;
        TraceWeaver.o(54911);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(54874);
        this.srcKey = srcKey;
        TraceWeaver.o(54874);
    }

    public void setUid(String uid) {
        TraceWeaver.i(54885);
        this.uid = uid;
        TraceWeaver.o(54885);
    }

    public RecommendUserInfo() {
        TraceWeaver.i(54866);
        TraceWeaver.o(54866);
    }

    public String getAvatar() {
        TraceWeaver.i(54914);
        String avatar = this.avatar;
        TraceWeaver.o(54914);
        return avatar;
    }

    public String getCity() {
        TraceWeaver.i(54887);
        String city = this.city;
        TraceWeaver.o(54887);
        return city;
    }

    public String getConstellation() {
        TraceWeaver.i(54922);
        String constellation = this.constellation;
        TraceWeaver.o(54922);
        return constellation;
    }

    public String getDeliveryId() {
        TraceWeaver.i(54877);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(54877);
        return deliveryId;
    }

    public String getDistance() {
        TraceWeaver.i(54895);
        String distance = this.distance;
        TraceWeaver.o(54895);
        return distance;
    }

    public List<Integer> getMatchTags() {
        TraceWeaver.i(54901);
        List<Integer> matchTags = this.matchTags;
        TraceWeaver.o(54901);
        return matchTags;
    }

    public String getNickname() {
        TraceWeaver.i(54903);
        String nickname = this.nickname;
        TraceWeaver.o(54903);
        return nickname;
    }

    public Integer getOnlineStatus() {
        TraceWeaver.i(54928);
        Integer onlineStatus = this.onlineStatus;
        TraceWeaver.o(54928);
        return onlineStatus;
    }

    public List<Game> getRecentPlayGames() {
        TraceWeaver.i(54917);
        List<Game> recentPlayGames = this.recentPlayGames;
        TraceWeaver.o(54917);
        return recentPlayGames;
    }

    public String getSex() {
        TraceWeaver.i(54906);
        String sex = this.sex;
        TraceWeaver.o(54906);
        return sex;
    }

    public String getSrcKey() {
        TraceWeaver.i(54871);
        String srcKey = this.srcKey;
        TraceWeaver.o(54871);
        return srcKey;
    }

    public String getUid() {
        TraceWeaver.i(54882);
        String uid = this.uid;
        TraceWeaver.o(54882);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54932);
        // String fields appear in single quotes, while onlineStatus and the two lists do not, so
        // an empty matchTags prints as matchTags=[] and a null one as matchTags=null.
        String text = "RecommendUserInfo{nickname='" + this.nickname + '\'' + ", sex='" + this.sex + '\'' + ", avatar='" + this.avatar + '\'' + ", recentPlayGames=" + this.recentPlayGames + ", constellation='" + this.constellation + '\'' + ", onlineStatus=" + this.onlineStatus + ", distance='" + this.distance + '\'' + ", matchTags=" + this.matchTags + ", city='" + this.city + '\'' + ", uid='" + this.uid + '\'' + ", srcKey='" + this.srcKey + '\'' + ", deliveryId='" + this.deliveryId + '\'' + '}';
        TraceWeaver.o(54932);
        return text;
    }
}
