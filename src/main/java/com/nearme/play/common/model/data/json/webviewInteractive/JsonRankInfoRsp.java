/*
 * Gson-mapped envelope that pairs an integer result code with a JsonRankInfoDto payload.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonRankInfoRsp {

    @SerializedName("code")
    private int code;

    /**
     * Null when the JSON lacks "data", and an absent "code" deserializes to 0, so check data for
     * null before use.
     */
    @SerializedName("data")
    private JsonRankInfoDto data;

    public int getCode() {
        return this.code;
    }

    public JsonRankInfoDto getData() {
        return this.data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonRankInfoDto data) {
        this.data = data;
    }
}
