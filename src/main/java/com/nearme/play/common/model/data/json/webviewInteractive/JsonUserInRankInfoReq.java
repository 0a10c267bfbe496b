/*
 * Gson-mapped query for one user's standing in a rank: game package, rank id, region, uid, an
 * optional timestamp and a callback name. Unlike JsonRankInfoReq, it has no start or size fields.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonUserInRankInfoReq {

    /**
     * Read from the JSON key "callback", whereas JsonUserInRankInfoDto stores the name under
     * "callbackFunc".
     */
    @SerializedName("callback")
    private String callback;

    @SerializedName("pkgName")
    private String pkgName;

    @SerializedName("rankId")
    private String rankId;

    @SerializedName("region")
    private String region;

    /**
     * Boxed Long, null when absent, so unboxing it without a check throws NullPointerException.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

    @SerializedName("uid")
    private String uid;

    public String getCallback() {
        return this.callback;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getRankId() {
        return this.rankId;
    }

    public String getRegion() {
        return this.region;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public String getUid() {
        return this.uid;
    }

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
}
