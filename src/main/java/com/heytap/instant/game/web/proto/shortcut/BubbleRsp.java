/*
 * Two-field protostuff message holding the boxed Integers showCount (tag 1) and showDuration (tag
 * 2), carried by AddShortcutRsp under tag 11. It only stores and returns these values and enforces
 * no range or unit. Either field can be null, and a zero or negative count is kept as given.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BubbleRsp {
    @Tag(1)
    private Integer showCount;
    @Tag(2)
    private Integer showDuration;

    /**
     * No lower bound is applied, so a count of 0 or less reaches the reader unchanged.
     */
    public void setShowCount(Integer showCount) {
        TraceWeaver.i(63261);
        this.showCount = showCount;
        TraceWeaver.o(63261);
    }

    public void setShowDuration(Integer showDuration) {
        TraceWeaver.i(63267);
        this.showDuration = showDuration;
        TraceWeaver.o(63267);
    }

    public BubbleRsp() {
        TraceWeaver.i(63256);
        TraceWeaver.o(63256);
    }

    public Integer getShowCount() {
        TraceWeaver.i(63260);
        Integer showCount = this.showCount;
        TraceWeaver.o(63260);
        return showCount;
    }

    public Integer getShowDuration() {
        TraceWeaver.i(63264);
        Integer showDuration = this.showDuration;
        TraceWeaver.o(63264);
        return showDuration;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63268);
        // For example, with showCount set to 3 and showDuration unset, the result is
        // "BubbleRsp{showCount=3, showDuration=null}".
        String result = "BubbleRsp{showCount=" + this.showCount + ", showDuration=" + this.showDuration + '}';
        TraceWeaver.o(63268);
        return result;
    }
}
