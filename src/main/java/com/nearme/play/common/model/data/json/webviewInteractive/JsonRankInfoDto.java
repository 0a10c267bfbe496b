/*
 * Gson-mapped page of one rank list, holding game and rank identifiers, a display name and unit,
 * the ranked users and a callback function name. JsonRankInfoRsp wraps it as its data payload, and
 * each user entry is a JsonUserInRankInfo.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonRankInfoDto {

    /**
     * Fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    @SerializedName("callbackFunc")
    String callbackFunc;

    @SerializedName("pkgName")
    String pkgName;

    @SerializedName("rankId")
    String rankId;

    @SerializedName("rankName")
    String rankName;

    @SerializedName("rankUnit")
    String rankUnit;

    /**
     * Null when the JSON has no "userInRankInfos" key. An empty JSON array gives an empty list
     * instead, so callers must handle both cases.
     */
    @SerializedName("userInRankInfos")
    List<JsonUserInRankInfo> userInRankInfos;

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

    public String getRankUnit() {
        return rankUnit;
    }

    public List<JsonUserInRankInfo> getUserInRankInfos() {
        return userInRankInfos;
    }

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

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setUserInRankInfos(List<JsonUserInRankInfo> userInRankInfos) {
        this.userInRankInfos = userInRankInfos;
    }

    @Override
    public String toString() {
        // Prints callbackFunc last even though it is declared first. Each list element prints
        // through JsonUserInRankInfo.toString, so a long list produces a long string.
        return "JsonRankInfoDto{" +
                "pkgName='" + this.pkgName + '\'' +
                ", rankId='" + this.rankId + '\'' +
                ", rankName='" + this.rankName + '\'' +
                ", rankUnit='" + this.rankUnit + '\'' +
                ", userInRankInfos=" + this.userInRankInfos +
                ", callbackFunc='" + this.callbackFunc + '\'' +
                '}';
    }
}
