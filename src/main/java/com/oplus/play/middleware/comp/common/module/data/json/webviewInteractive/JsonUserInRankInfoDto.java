/*
 * Wraps a player's ranking record with the context around it: the package, the ranking id and
 * name, the score unit, the player's rank, rate and score values, and a callback name. Gson
 * annotations bind each field to a JSON key. JsonUserInRankInfoRsp carries this object as its data
 * field, and its userInRankInfo field holds a JsonUserInRankInfo. The object is therefore the
 * middle layer of a three-level structure: response, then this record, then the player entry.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonUserInRankInfoDto {

    @SerializedName("userInRankInfo")
    private JsonUserInRankInfo userInRankInfo; // 排行榜玩家信息

    /**
     * This field and every field after it are package-private rather than private. Classes in this
     * package can therefore read and write them directly, without going through the setters.
     */
    @SerializedName("ranking")
    Long ranking; // 当前玩家的区域内排名

    @SerializedName("pkgName")
    String pkgName; // 游戏包名

    @SerializedName("rankId")
    String rankId; // 排行榜ID

    @SerializedName("rankUnit")
    String rankUnit; // 分数的unit

    @SerializedName("rankName")
    String rankName; // 榜单名称

    @SerializedName("uid")
    String uid; // 玩家的uid

    /**
     * Boxed Integer, so it stays null when the JSON omits rankRate, where a primitive int would
     * default to 0. Callers unboxing it must handle null.
     */
    @SerializedName("rankRate")
    Integer rankRate;

    @SerializedName("scoreParam")
    List<Integer> scoreParam; // 分数的scoreParam

    @SerializedName("callbackFunc")
    String callbackFunc;

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankRate(Integer rankRate) {
        this.rankRate = rankRate;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInRankInfo(JsonUserInRankInfo userInRankInfo) {
        this.userInRankInfo = userInRankInfo;
    }

    public JsonUserInRankInfoDto() {
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public Integer getRankRate() {
        return rankRate;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public Long getRanking() {
        return ranking;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public String getUid() {
        return uid;
    }

    public JsonUserInRankInfo getUserInRankInfo() {
        return userInRankInfo;
    }

    @Override
    public String toString() {
        // Prints the nested userInRankInfo through JsonUserInRankInfo.toString, so one log line
        // contains the whole player record along with the ranking context.
        return "JsonUserInRankInfoDto{" +
                "userInRankInfo=" + userInRankInfo +
                ", ranking=" + ranking +
                ", pkgName='" + pkgName + '\'' +
                ", rankId='" + rankId + '\'' +
                ", rankUnit='" + rankUnit + '\'' +
                ", rankName='" + rankName + '\'' +
                ", uid='" + uid + '\'' +
                ", rankRate=" + rankRate +
                ", scoreParam=" + scoreParam +
                ", callbackFunc='" + callbackFunc + '\'' +
                '}';
    }
}
