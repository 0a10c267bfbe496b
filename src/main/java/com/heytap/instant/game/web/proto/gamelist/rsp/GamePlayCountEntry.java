/*
 * Pairs a pkgName string with a long count as one entry of a protostuff message, with pkgName on
 * tag 1 and count on tag 2 whatever the declaration order.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GamePlayCountEntry {
    /**
     * Primitive long, so an entry whose setCount was never called reports 0 rather than null, and
     * a real count of zero looks the same as an unset one.
     */
    @Tag(2)
    private long count;
    @Tag(1)
    private String pkgName;

    public void setCount(long count) {
        TraceWeaver.i(63033);
        this.count = count;
        TraceWeaver.o(63033);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(63026);
        this.pkgName = pkgName;
        TraceWeaver.o(63026);
    }

    public GamePlayCountEntry() {
        TraceWeaver.i(63021);
        TraceWeaver.o(63021);
    }

    public long getCount() {
        TraceWeaver.i(63030);
        long count = this.count;
        TraceWeaver.o(63030);
        return count;
    }

    public String getPkgName() {
        TraceWeaver.i(63025);
        String pkgName = this.pkgName;
        TraceWeaver.o(63025);
        return pkgName;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(63023);
        String result = "GamePlayCountEntry{pkgName='" + this.pkgName + "', count=" + this.count + '}';
        TraceWeaver.o(63023);
        return result;
    }
}
