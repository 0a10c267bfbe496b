/*
 * Gson-mapped result for one user's position in a rank: the full JsonUserInRankInfo entry plus
 * ranking, rank id, unit and name, uid, a rank rate, score parameters and a callback function
 * name. JsonUserInRankInfoRsp wraps it as its data payload. uid and scoreParam also exist inside
 * the nested entry, and nothing here keeps the two copies in step, so they may differ.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonUserInRankInfoDto {
    /**
     * Only this field is private; the others are package-private and can be reached directly from
     * this package.
     */
    @SerializedName("userInRankInfo")
    private JsonUserInRankInfo userInRankInfo;

    /**
     * Boxed, like rankRate, so an absent key leaves it null rather than 0.
     */
    @SerializedName("ranking")
    Long ranking;

    @SerializedName("pkgName")
    String pkgName;

    @SerializedName("rankId")
    String rankId;

    @SerializedName("rankUnit")
    String rankUnit;

    @SerializedName("rankName")
    String rankName;

    @SerializedName("uid")
    String uid;

    /**
     * Null when the JSON omits "rankRate", so unboxing it into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("rankRate")
    Integer rankRate;

    @SerializedName("scoreParam")
    List<Integer> scoreParam;

    @SerializedName("callbackFunc")
    String callbackFunc;

    public JsonUserInRankInfo getUserInRankInfo() {
        return userInRankInfo;
    }

    public Long getRanking() {
        return ranking;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public String getRankName() {
        return rankName;
    }

    public String getUid() {
        return uid;
    }

    public Integer getRankRate() {
        return rankRate;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public void setUserInRankInfo(JsonUserInRankInfo userInRankInfo) {
        this.userInRankInfo = userInRankInfo;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRankRate(Integer rankRate) {
        this.rankRate = rankRate;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }

    @Override
    public String toString() {
        // The nested entry prints through JsonUserInRankInfo.toString, so this output also
        // includes its platform user, storage list and score list. The score list therefore
        // appears twice when both copies are set.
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
