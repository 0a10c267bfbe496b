/*
 * Pairs a rewardType string with a rewardData value whose type T each caller chooses, as a
 * protostuff message. Nothing in the class checks that rewardType agrees with the runtime type of
 * rewardData.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareRewardPopupDTO<T> {
     
    @Tag(1)
    private String rewardType;
     
    /**
     * T is erased at runtime, so this field is held as an Object, and the type parameter only
     * constrains callers at compile time.
     */
    @Tag(2)
    private T rewardData;

    public void setRewardData(T rewardData) {
        TraceWeaver.i(69138);
        this.rewardData = rewardData;
        TraceWeaver.o(69138);
    }

    public void setRewardType(String rewardType) {
        TraceWeaver.i(69132);
        this.rewardType = rewardType;
        TraceWeaver.o(69132);
    }

    public WelfareRewardPopupDTO() {
        TraceWeaver.i(69128);
        TraceWeaver.o(69128);
    }

    public T getRewardData() {
        TraceWeaver.i(69134);
        T rewardData = this.rewardData;
        TraceWeaver.o(69134);
        return rewardData;
    }

    public String getRewardType() {
        TraceWeaver.i(69130);
        String rewardType = this.rewardType;
        TraceWeaver.o(69130);
        return rewardType;
    }

    public String toString() {
        TraceWeaver.i(69140);
        // rewardData prints through its own toString, so the output depends on the runtime class
        // stored there. rewardType is printed without quotes.
        String result = "WelfareRewardPopupRsp{rewardType=" + this.rewardType + ", rewardData=" + this.rewardData + "}";
        TraceWeaver.o(69140);
        return result;
    }
}
