/*
 * Carries four boxed Integer limits, lowerTime, intervalTime, popupFrequency and
 * shortcutTotalCount, as a protostuff message that AddShortcutRsp holds at tag 6. The accessors
 * only store and return values. Nothing compares the limits with one another or checks units and
 * ranges, so a reader must handle null and any sign for each of them.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LimitStrategyRsp {
    /**
     * intervalTime is declared first but carries tag 2. Tags 1 to 4 are each used once, and the
     * serialized form follows the tags, so a new limit needs tag 5 or above.
     */
    @Tag(2)
    private Integer intervalTime;
    @Tag(1)
    private Integer lowerTime;
    @Tag(3)
    private Integer popupFrequency;
    @Tag(4)
    private Integer shortcutTotalCount;

    public void setIntervalTime(Integer intervalTime) {
        TraceWeaver.i(65677);
        this.intervalTime = intervalTime;
        TraceWeaver.o(65677);
    }

    public void setLowerTime(Integer lowerTime) {
        TraceWeaver.i(65675);
        this.lowerTime = lowerTime;
        TraceWeaver.o(65675);
    }

    public void setPopupFrequency(Integer popupFrequency) {
        TraceWeaver.i(65679);
        this.popupFrequency = popupFrequency;
        TraceWeaver.o(65679);
    }

    /**
     * The total count is stored as given; nothing checks it against popupFrequency or the time
     * values.
     */
    public void setShortcutTotalCount(Integer shortcutTotalCount) {
        TraceWeaver.i(65681);
        this.shortcutTotalCount = shortcutTotalCount;
        TraceWeaver.o(65681);
    }

    public LimitStrategyRsp() {
        TraceWeaver.i(65673);
        TraceWeaver.o(65673);
    }

    public Integer getIntervalTime() {
        TraceWeaver.i(65676);
        Integer intervalTime = this.intervalTime;
        TraceWeaver.o(65676);
        return intervalTime;
    }

    public Integer getLowerTime() {
        TraceWeaver.i(65674);
        Integer lowerTime = this.lowerTime;
        TraceWeaver.o(65674);
        return lowerTime;
    }

    public Integer getPopupFrequency() {
        TraceWeaver.i(65678);
        Integer popupFrequency = this.popupFrequency;
        TraceWeaver.o(65678);
        return popupFrequency;
    }

    public Integer getShortcutTotalCount() {
        TraceWeaver.i(65680);
        Integer shortcutTotalCount = this.shortcutTotalCount;
        TraceWeaver.o(65680);
        return shortcutTotalCount;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65682);
        // The fields print in tag order 1 to 4. For example, lowerTime 10 with the other three
        // unset gives "LimitStrategyRsp{lowerTime=10, intervalTime=null, popupFrequency=null,
        // shortcutTotalCount=null}".
        String result = "LimitStrategyRsp{lowerTime=" + this.lowerTime + ", intervalTime=" + this.intervalTime + ", popupFrequency=" + this.popupFrequency + ", shortcutTotalCount=" + this.shortcutTotalCount + '}';
        TraceWeaver.o(65682);
        return result;
    }
}
