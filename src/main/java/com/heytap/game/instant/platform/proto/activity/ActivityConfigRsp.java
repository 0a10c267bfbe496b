/*
 * Wraps a list of ActivityConfig entries as its single protostuff field, tag 1.
 */
package com.heytap.game.instant.platform.proto.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ActivityConfigRsp {

    @Tag(1)
    private List<ActivityConfig> activityConfigList;

    /**
     * Keeps the caller's list itself, so the caller and this object share one list.
     */
    public void setActivityConfigList(List<ActivityConfig> activityConfigList) {
        TraceWeaver.i(60628);
        this.activityConfigList = activityConfigList;
        TraceWeaver.o(60628);
    }

    public ActivityConfigRsp() {
        TraceWeaver.i(60621);
        TraceWeaver.o(60621);
    }

    public List<ActivityConfig> getActivityConfigList() {
        TraceWeaver.i(60624);
        List<ActivityConfig> activityConfigList = this.activityConfigList;
        TraceWeaver.o(60624);
        return activityConfigList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60631);
        // The list prints through each ActivityConfig's own toString, and a null list prints as
        // null.
        String result = "ActivityConfigRsp{activityConfigList=" + this.activityConfigList + '}';
        TraceWeaver.o(60631);
        return result;
    }
}
