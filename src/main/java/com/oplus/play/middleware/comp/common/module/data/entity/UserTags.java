/*
 * Wraps a list of UserTag objects so that User can store them as one value. Gson reads and writes
 * the list under the JSON key "userTags".
 */
package com.oplus.play.middleware.comp.common.module.data.entity;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.List;

import app.usertag.UserTag;

public class UserTags implements Serializable {

    /**
     * The getter returns this list itself, so changes made through it show here. It is null until
     * set.
     */
    @SerializedName(value = "userTags")
    private List<UserTag> userTags;

    public void setUserTags(List<UserTag> userTags) {
        TraceWeaver.i(110468);
        this.userTags = userTags;
        TraceWeaver.o(110468);
    }

    public UserTags() {
        TraceWeaver.i(110461);
        TraceWeaver.o(110461);
    }

    public List<UserTag> getUserTags() {
        TraceWeaver.i(110465);
        List<UserTag> userTags = this.userTags;
        TraceWeaver.o(110465);
        return userTags;
    }
}
