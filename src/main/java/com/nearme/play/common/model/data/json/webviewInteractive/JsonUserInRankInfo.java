/*
 * Gson-mapped entry for one user in a rank list. It combines a platform profile
 * (JsonRankUserInfo), a uid, a raw game-info string, score parameters and key/value storage
 * records (JsonRankStorageInfo). JsonRankInfoDto holds a list of these, and JsonUserInRankInfoDto
 * holds a single one.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;
import com.nearme.play.common.model.data.json.JsonRankStorageInfo;
import com.oplus.play.middleware.comp.common.module.data.json.JsonRankUserInfo;

import java.util.List;

public class JsonUserInRankInfo {
    /**
     * This object's own toString output is embedded in this class's toString.
     */
    @SerializedName("platUserInfo")
    private JsonRankUserInfo platUserInfo;

    @SerializedName("scoreParam")
    private List<Integer> scoreParam;

    @SerializedName("storageInfoList")
    private List<JsonRankStorageInfo> storageInfoList;

    @SerializedName("uid")
    private String uid;

    /**
     * Kept as an opaque string; nothing in this class parses any structure inside it.
     */
    @SerializedName("userGameInfo")
    private String userGameInfo;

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

    @Override
    public String toString() {
        // Nested values print through their own toString. JsonRankStorageInfo defines none, so
        // each storage entry shows only its class name and hash code, not its key and value.
        return "JsonUserInRankInfo{" +
                "platUserInfo=" + platUserInfo +
                ", userGameInfo='" + userGameInfo + '\'' +
                ", storageInfoList=" + storageInfoList +
                ", uid='" + uid + '\'' +
                ", scoreParam=" + scoreParam +
                '}';
    }
}
