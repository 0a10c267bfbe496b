/*
 * Request that lists several video ids as strings in protostuff field 1, the multi-id counterpart
 * of SingleVideoQueryReq.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class VideoListQueryReq {
    @Tag(1)
    private List<String> videoIds;

    public void setVideoIds(List<String> videoIds) {
        TraceWeaver.i(65567);
        // Stores the caller's list reference without copying; a null or empty list is accepted as
        // is.
        this.videoIds = videoIds;
        TraceWeaver.o(65567);
    }

    public VideoListQueryReq() {
        TraceWeaver.i(65565);
        TraceWeaver.o(65565);
    }

    public List<String> getVideoIds() {
        TraceWeaver.i(65566);
        List<String> value = this.videoIds;
        TraceWeaver.o(65566);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65568);
        String text = "VideoListQueryReq{videoIds=" + this.videoIds + "}";
        TraceWeaver.o(65568);
        return text;
    }
}
