/*
 * Describes one player inside a ranking: platform profile, game-side info kept as a raw string, a
 * list of save entries, the game's player id and the score values. Gson annotations bind each
 * field to a JSON key. State changes only through the setters, which store the given references as
 * they are, so a list passed in is shared with the caller. JsonUserInRankInfoDto holds an instance
 * of this class in its userInRankInfo field.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.oplus.play.middleware.comp.common.module.data.json.JsonRankStorageInfo;
import com.oplus.play.middleware.comp.common.module.data.json.JsonRankUserInfo;

import java.util.List;

public class JsonUserInRankInfo {

    @SerializedName("platUserInfo")
    private JsonRankUserInfo platUserInfo; // 玩家平台信息

    @SerializedName("userGameInfo")
    private String userGameInfo; // 用户游戏信息

    @SerializedName("storageInfoList")
    private List<JsonRankStorageInfo> storageInfoList; // 存档信息

    @SerializedName("uid")
    private String uid; // 游戏给定的玩家ID

    @SerializedName("scoreParam")
    private List<Integer> scoreParam; // 该排行的分数信息值

    public void setPlatUserInfo(JsonRankUserInfo platUserInfo) {
        this.platUserInfo = platUserInfo;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setStorageInfoList(List<JsonRankStorageInfo> storageInfoList) {
        this.storageInfoList = storageInfoList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserGameInfo(String userGameInfo) {
        this.userGameInfo = userGameInfo;
    }

    public JsonUserInRankInfo() {
    }

    public JsonRankUserInfo getPlatUserInfo() {
        return platUserInfo;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public List<JsonRankStorageInfo> getStorageInfoList() {
        return storageInfoList;
    }

    public String getUid() {
        return uid;
    }

    public String getUserGameInfo() {
        return userGameInfo;
    }

    @Override
    public String toString() {
        // Quotes the two string fields and relies on the nested objects' own toString for
        // platUserInfo and storageInfoList. A null field prints as null.
        return "JsonUserInRankInfo{" +
                "platUserInfo=" + platUserInfo +
                ", userGameInfo='" + userGameInfo + '\'' +
                ", storageInfoList=" + storageInfoList +
                ", uid='" + uid + '\'' +
                ", scoreParam=" + scoreParam +
                '}';
    }
}
