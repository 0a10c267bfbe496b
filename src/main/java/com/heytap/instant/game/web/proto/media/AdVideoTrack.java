/*
 * Holds one event code and its list of URLs as a protostuff message, with field numbers fixed by
 * the @Tag annotations; every accessor wraps its body in a TraceWeaver.i and TraceWeaver.o call
 * sharing one number.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdVideoTrack {

    /**
     * Serialized data carries the field numbers 1 and 2, so renumbering breaks reading data
     * written earlier; event is a primitive int and reads 0 until set.
     */
    @Tag(1)
    private int event;
    @Tag(2)
    private List<String> urls;

    public void setEvent(int event) {
        TraceWeaver.i(48482);
        this.event = event;
        TraceWeaver.o(48482);
    }

    public void setUrls(List<String> urls) {
        TraceWeaver.i(48495);
        this.urls = urls;
        TraceWeaver.o(48495);
    }

    public AdVideoTrack() {
        TraceWeaver.i(48474);
        TraceWeaver.o(48474);
    }

    public int getEvent() {
        TraceWeaver.i(48477);
        int event = this.event;
        TraceWeaver.o(48477);
        return event;
    }

    public List<String> getUrls() {
        TraceWeaver.i(48489);
        List<String> urls = this.urls;
        TraceWeaver.o(48489);
        return urls;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48500);
        String result = "AdVideoTrack{event=" + event + ", urls=" + urls + '}';
        TraceWeaver.o(48500);
        return result;
    }
}
