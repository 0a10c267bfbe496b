/*
 * A mutable holder that pairs a blackId string with an int rate; both are set through the
 * constructor or the setters and read through the getters.
 */
package com.nearme.play.feature.ad;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

public class AdNetBlackEntity {
    private String blackId;
    private int rate;

    /**
     * No checks are made: a null blackId or a negative rate is stored exactly as given.
     */
    public AdNetBlackEntity(String blackId, int rate) {
        TraceWeaver.i(129006);
        this.blackId = blackId;
        this.rate = rate;
        TraceWeaver.o(129006);
    }

    public void setBlackId(String blackId) {
        TraceWeaver.i(129011);
        this.blackId = blackId;
        TraceWeaver.o(129011);
    }

    public void setRate(int rate) {
        TraceWeaver.i(129015);
        this.rate = rate;
        TraceWeaver.o(129015);
    }

    public String getBlackId() {
        TraceWeaver.i(129008);
        String blackId = this.blackId;
        TraceWeaver.o(129008);
        return blackId;
    }

    public int getRate() {
        TraceWeaver.i(129014);
        int i = this.rate;
        TraceWeaver.o(129014);
        return i;
    }

    /**
     * Returns Object's default class-name-and-hash form, so neither blackId nor rate appears in
     * the text.
     */
    @Override // java.lang.Object
    @NonNull
    public String toString() {
        TraceWeaver.i(129019);
        String result = super.toString();
        TraceWeaver.o(129019);
        return result;
    }
}
