/*
 * Holds user identity read from JSON: id, token, age, sex, nickname and avatar. The "avatar" key
 * fills avatarUrl, and age is an int that reads 0 when absent.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class JsonUserAuth {

    @SerializedName("id")
    public String id;

    @SerializedName("token")
    public String token;

    @SerializedName("age")
    public int age;

    @SerializedName("sex")
    public String sex;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("avatar")
    public String avatarUrl;

    public JsonUserAuth() {
        TraceWeaver.i(113302);
        TraceWeaver.o(113302);
    }
}
