/*
 * Gson-mapped query for a slice of a rank list. It carries the game package, rank id, region, a
 * start offset and page size, an optional timestamp and a callback name.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonRankInfoReq {

    /**
     * The JSON key here is "callback", while JsonRankInfoDto names its field "callbackFunc", so
     * the two must be mapped by hand.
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
     * size and start are primitive ints, so leaving either out of the JSON gives 0 rather than
     * null. That cannot be told apart from an explicit 0.
     */
    @SerializedName("size")
    private int size;

    @SerializedName("start")
    private int start;

    /**
     * Boxed Long, so an absent timeStamp stays null. Unboxing it into a long without a check
     * throws NullPointerException.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;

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

    public int getSize() {
        return this.size;
    }

    public int getStart() {
        return this.start;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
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

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
