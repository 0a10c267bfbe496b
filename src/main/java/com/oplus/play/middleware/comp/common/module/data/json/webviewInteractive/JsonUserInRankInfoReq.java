/*
 * Holds the parameters of a request for a player's ranking record: game package, ranking id,
 * player id, region, a time stamp and the name of the script function to call with the result.
 * Gson annotations bind each field to a JSON key. Every field is a String or a boxed Long, so any
 * absent key leaves its field null.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonUserInRankInfoReq {

    @SerializedName("pkgName")
    private String pkgName; // 游戏包名

    @SerializedName("rankId")
    private String rankId; // 排行榜ID

    @SerializedName("uid")
    private String uid; // 游戏给的玩家ID

    @SerializedName("region")
    private String region; // 区域字段

    /**
     * Boxed Long, so getTimeStamp may return null, and unboxing it into a long without a check
     * would throw a NullPointerException.
     */
    @SerializedName("timeStamp")
    private Long timeStamp; // 游戏拉取的时间戳

    @SerializedName("callback")
    private String callback; // 拉取排行榜json后调用的JS函数名

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public JsonUserInRankInfoReq() {
    }

    public String getCallback() {
        return callback;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRegion() {
        return region;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getUid() {
        return uid;
    }
}
