/*
 * Wraps two lists for protostuff: a list of Long values on tag 1 and a list of the type parameter
 * T on tag 2. Setters, the one-argument constructor and getters pass list references through
 * unchanged, so a caller that changes a list it passed in or got back also changes this object.
 */
package com.heytap.game.instant.platform.proto.util;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ProtoUnderlyingList<T> {

    public ProtoUnderlyingList() {
        TraceWeaver.i(56160);
        TraceWeaver.o(56160);
    }

    public void setCommonResults(List<T> commonResults) {
        TraceWeaver.i(56166);
        this.commonResults = commonResults;
        TraceWeaver.o(56166);
    }

    public void setUnderlyLong(List<Long> underlyLong) {
        TraceWeaver.i(56169);
        this.underlyLong = underlyLong;
        TraceWeaver.o(56169);
    }



    /**
     * Field level details:
     *
     *
     * underlyLong [非repeated优化list]
     */
    @Tag(1)
    private java.util.List<Long> underlyLong;

    /**
     * Field level details:
     *
     *
     * commonResults [repeated对象list]
     *
     */
    @Tag(2)
    private java.util.List<T> commonResults;

    /**
     * Fills only underlyLong; commonResults stays null until setCommonResults is called.
     */
    public ProtoUnderlyingList(List<Long> underlyLong) {
        TraceWeaver.i(56163);
        this.underlyLong = underlyLong;
        TraceWeaver.o(56163);
    }

    public java.util.List<T> getCommonResults() {
        TraceWeaver.i(56165);
        List<T> list = commonResults;
        TraceWeaver.o(56165);
        return list;
    }

    public List<Long> getUnderlyLong() {
        TraceWeaver.i(56167);
        List<Long> list = underlyLong;
        TraceWeaver.o(56167);
        return list;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56171);
        // Lists print through their own toString, and an unset list prints as null, e.g.
        // ProtoUnderlyingList{underlyLong=[1, 2], commonResults=null}.
        String result = "ProtoUnderlyingList{" +
                "underlyLong=" + underlyLong +
                ", commonResults=" + commonResults +
                '}';
        TraceWeaver.o(56171);
        return result;
    }
}
