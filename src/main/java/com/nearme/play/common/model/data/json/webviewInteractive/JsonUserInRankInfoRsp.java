/*
 * Gson-mapped envelope that pairs an integer result code with a JsonUserInRankInfoDto payload.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonUserInRankInfoRsp {

    @SerializedName("code")
    private int code;

    /**
     * Null when the JSON lacks "data", and an absent "code" deserializes to 0, so check data for
     * null before use.
     */
    @SerializedName("data")
    private JsonUserInRankInfoDto data;

    public int getCode() {
        return this.code;
    }

    public JsonUserInRankInfoDto getData() {
        return this.data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonUserInRankInfoDto data) {
        this.data = data;
    }
}
