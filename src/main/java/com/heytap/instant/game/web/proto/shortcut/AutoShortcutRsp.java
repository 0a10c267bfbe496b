/*
 * Wraps a single boxed Integer, autoShortcutTime, under tag 1 as a one-field protostuff message
 * that AddShortcutRsp carries at tag 12. The value is stored and returned without checks. When it
 * is unset, toString gives "AutoShortcutRsp{autoShortcutTime=null}".
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AutoShortcutRsp {
    @Tag(1)
    private Integer autoShortcutTime;

    public void setAutoShortcutTime(Integer autoShortcutTime) {
        TraceWeaver.i(57482);
        this.autoShortcutTime = autoShortcutTime;
        TraceWeaver.o(57482);
    }

    public AutoShortcutRsp() {
        TraceWeaver.i(57475);
        TraceWeaver.o(57475);
    }

    public Integer getAutoShortcutTime() {
        TraceWeaver.i(57479);
        Integer autoShortcutTime = this.autoShortcutTime;
        TraceWeaver.o(57479);
        return autoShortcutTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57484);
        String result = "AutoShortcutRsp{autoShortcutTime=" + this.autoShortcutTime + '}';
        TraceWeaver.o(57484);
        return result;
    }
}
