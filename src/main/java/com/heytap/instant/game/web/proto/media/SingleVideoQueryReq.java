/*
 * Request naming one video by a string id in protostuff field 1.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SingleVideoQueryReq {
    @Tag(1)
    private String videoId;

    public void setVideoId(String videoId) {
        TraceWeaver.i(70094);
        this.videoId = videoId;
        TraceWeaver.o(70094);
    }

    public SingleVideoQueryReq() {
        TraceWeaver.i(70090);
        TraceWeaver.o(70090);
    }

    /**
     * Returns the stored id as is, which is null until setVideoId is called; no trimming or
     * validation happens here.
     */
    public String getVideoId() {
        TraceWeaver.i(70092);
        String value = this.videoId;
        TraceWeaver.o(70092);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70095);
        String text = "SingleVideoQueryReq{videoId='" + this.videoId + "'" + "}";
        TraceWeaver.o(70095);
        return text;
    }
}
