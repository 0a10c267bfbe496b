/*
 * Serves as the top-level response envelope, an integer code beside a JsonUserInRankInfoDto
 * payload, bound to the JSON keys code and data.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonUserInRankInfoRsp {

    /**
     * Primitive int, so an absent code key reads as 0 rather than null.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private JsonUserInRankInfoDto data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonUserInRankInfoDto data) {
        this.data = data;
    }

    public JsonUserInRankInfoRsp() {
    }

    public int getCode() {
        return code;
    }

    public JsonUserInRankInfoDto getData() {
        return data;
    }
}
