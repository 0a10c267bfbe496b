/*
 * Holds three boxed Integer values, singlePlayTime, singleGameAddupTime and popupOpportunity, as a
 * protostuff message that AddShortcutRsp carries at tag 5. It is plain data: setters store,
 * getters return, and no method checks a range or relates the values. Each field stays null until
 * set.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupStrategyRsp {
    /**
     * The declaration order is the reverse of the tag order: popupOpportunity comes first with tag
     * 3, and singlePlayTime comes last with tag 1. Only the tags count for serialization.
     */
    @Tag(3)
    private Integer popupOpportunity;
    @Tag(2)
    private Integer singleGameAddupTime;
    @Tag(1)
    private Integer singlePlayTime;

    /**
     * popupOpportunity is an unchecked Integer code, so any value, including null, is kept as
     * given.
     */
    public void setPopupOpportunity(Integer popupOpportunity) {
        TraceWeaver.i(68069);
        this.popupOpportunity = popupOpportunity;
        TraceWeaver.o(68069);
    }

    public void setSingleGameAddupTime(Integer singleGameAddupTime) {
        TraceWeaver.i(68067);
        this.singleGameAddupTime = singleGameAddupTime;
        TraceWeaver.o(68067);
    }

    public void setSinglePlayTime(Integer singlePlayTime) {
        TraceWeaver.i(68065);
        this.singlePlayTime = singlePlayTime;
        TraceWeaver.o(68065);
    }

    public PopupStrategyRsp() {
        TraceWeaver.i(68063);
        TraceWeaver.o(68063);
    }

    public Integer getPopupOpportunity() {
        TraceWeaver.i(68068);
        Integer popupOpportunity = this.popupOpportunity;
        TraceWeaver.o(68068);
        return popupOpportunity;
    }

    public Integer getSingleGameAddupTime() {
        TraceWeaver.i(68066);
        Integer singleGameAddupTime = this.singleGameAddupTime;
        TraceWeaver.o(68066);
        return singleGameAddupTime;
    }

    public Integer getSinglePlayTime() {
        TraceWeaver.i(68064);
        Integer singlePlayTime = this.singlePlayTime;
        TraceWeaver.o(68064);
        return singlePlayTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68070);
        // The fields print in tag order 1, 2, 3. For example, singlePlayTime 60 alone gives
        // "PopupStrategyRsp{singlePlayTime=60, singleGameAddupTime=null, popupOpportunity=null}".
        String result = "PopupStrategyRsp{singlePlayTime=" + this.singlePlayTime + ", singleGameAddupTime=" + this.singleGameAddupTime + ", popupOpportunity=" + this.popupOpportunity + '}';
        TraceWeaver.o(68070);
        return result;
    }
}
