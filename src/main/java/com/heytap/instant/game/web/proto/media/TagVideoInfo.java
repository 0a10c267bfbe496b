/*
 * Holds a list of VideoInfo entries as protostuff field 1, stored and returned by reference.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class TagVideoInfo {
    @Tag(1)
    private List<VideoInfo> videoInfos;

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        TraceWeaver.i(54697);
        this.videoInfos = videoInfos;
        TraceWeaver.o(54697);
    }

    public TagVideoInfo() {
        TraceWeaver.i(54687);
        TraceWeaver.o(54687);
    }

    public List<VideoInfo> getVideoInfos() {
        TraceWeaver.i(54692);
        List<VideoInfo> value = this.videoInfos;
        TraceWeaver.o(54692);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54703);
        // The list prints through its own toString, which calls each VideoInfo's toString in turn,
        // so the output grows with the number of entries.
        String text = "TagVideoInfo{videoInfos=" + this.videoInfos + "}";
        TraceWeaver.o(54703);
        return text;
    }
}
