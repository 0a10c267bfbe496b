/*
 * Describes one user's entry in a rank list: a UserInfo, a game info string, a list of StorageInfo
 * key/value pairs, the user id and the score values. RankInfoRsp carries a list of these.
 * Protostuff serializes the fields under tags 1 to 5. Each value passes through its accessor
 * unchanged, so any of them may be null.
 */
package com.heytap.game.instant.platform.proto.rank;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserInRankInfo {

    /**
     *  用户信息
     */
    @Tag(1)
    private UserInfo platUserInfo;
    /**
     *  账户游戏排行信息
     */
    @Tag(2)
    private String userGameInfo;

    /**
     *  用户存储信息
     */
    @Tag(3)
    private List<StorageInfo> storageInfoList;

    /**
     *  用户id
     */
    @Tag(4)
    private String uid;

    /**
     * 分数
     */
    @Tag(5)
    private List<Integer> scoreParam;

    public void setPlatUserInfo(UserInfo platUserInfo) {
        TraceWeaver.i(64747);
        this.platUserInfo = platUserInfo;
        TraceWeaver.o(64747);
    }

    /**
     * scoreParam is a list of Integer under tag 5, the same element type as UpdRankReq.param and
     * UserGameRankInfo.scoreParam. It is stored by reference, not copied.
     */
    public void setScoreParam(List<Integer> scoreParam) {
        TraceWeaver.i(64764);
        this.scoreParam = scoreParam;
        TraceWeaver.o(64764);
    }

    /**
     * Stored by reference. Duplicate keys and null entries in the list are kept as given.
     */
    public void setStorageInfoList(List<StorageInfo> storageInfoList) {
        TraceWeaver.i(64750);
        this.storageInfoList = storageInfoList;
        TraceWeaver.o(64750);
    }

    public void setUid(String uid) {
        TraceWeaver.i(64755);
        this.uid = uid;
        TraceWeaver.o(64755);
    }

    public void setUserGameInfo(String userGameInfo) {
        TraceWeaver.i(64744);
        this.userGameInfo = userGameInfo;
        TraceWeaver.o(64744);
    }

    public UserInRankInfo() {
        TraceWeaver.i(64738);
        TraceWeaver.o(64738);
    }

    public UserInfo getPlatUserInfo() {
        TraceWeaver.i(64746);
        UserInfo platUserInfo = this.platUserInfo;
        TraceWeaver.o(64746);
        return platUserInfo;
    }

    public List<Integer> getScoreParam() {
        TraceWeaver.i(64759);
        List<Integer> scoreParam = this.scoreParam;
        TraceWeaver.o(64759);
        return scoreParam;
    }

    public List<StorageInfo> getStorageInfoList() {
        TraceWeaver.i(64749);
        List<StorageInfo> storageInfoList = this.storageInfoList;
        TraceWeaver.o(64749);
        return storageInfoList;
    }

    public String getUid() {
        TraceWeaver.i(64754);
        String uid = this.uid;
        TraceWeaver.o(64754);
        return uid;
    }

    public String getUserGameInfo() {
        TraceWeaver.i(64741);
        String userGameInfo = this.userGameInfo;
        TraceWeaver.o(64741);
        return userGameInfo;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64769);
        // The output nests UserInfo.toString and each StorageInfo's toString, so one entry can
        // produce a long line when many storage pairs are set.
        String result = "UserInRankInfo{platUserInfo=" + this.platUserInfo + ", userGameInfo='" + this.userGameInfo + "', storageInfoList=" + this.storageInfoList + ", uid='" + this.uid + "', scoreParam=" + this.scoreParam + '}';
        TraceWeaver.o(64769);
        return result;
    }
}
