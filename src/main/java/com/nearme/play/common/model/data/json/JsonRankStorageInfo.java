/*
 * Gson-mapped holder for one key/value string pair attached to a ranked user; JsonUserInRankInfo
 * carries a list of these. Both fields stay null when their JSON key is absent.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonRankStorageInfo {

    @SerializedName("storageKey")
    private String storageKey;

    @SerializedName("storageValue")
    private String storageValue;

    public String getStorageKey() {
        return this.storageKey;
    }

    public String getStorageValue() {
        return this.storageValue;
    }

    public void setStorageKey(String storageKey) {
        this.storageKey = storageKey;
    }

    public void setStorageValue(String storageValue) {
        this.storageValue = storageValue;
    }

}
