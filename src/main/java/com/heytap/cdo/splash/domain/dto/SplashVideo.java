/*
 * Holds a picture URL, a video id and a video URL as strings, serialized by protostuff under tags
 * 1 to 3, with plain accessors and a toString.
 */
package com.heytap.cdo.splash.domain.dto;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SplashVideo {
    /**
     * The tag numbers fix each field's identity in serialized data; renumbering breaks reading
     * data written with the old numbers.
     */
    @Tag(1)
    private String picUrl;
    @Tag(2)
    private String videoId;
    @Tag(3)
    private String videoUrl;

    /**
     * All three fields start null until set or deserialized.
     */
    public SplashVideo() {
        TraceWeaver.i(60265);
        TraceWeaver.o(60265);
    }

    public String getPicUrl() {
        TraceWeaver.i(60267);
        String picUrl = this.picUrl;
        TraceWeaver.o(60267);
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(60269);
        this.picUrl = picUrl;
        TraceWeaver.o(60269);
    }

    public String getVideoId() {
        TraceWeaver.i(60271);
        String videoId = this.videoId;
        TraceWeaver.o(60271);
        return videoId;
    }

    public void setVideoId(String videoId) {
        TraceWeaver.i(60273);
        this.videoId = videoId;
        TraceWeaver.o(60273);
    }

    /**
     * Returned as stored; nothing here checks that the value is a URL.
     */
    public String getVideoUrl() {
        TraceWeaver.i(60274);
        String videoUrl = this.videoUrl;
        TraceWeaver.o(60274);
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        TraceWeaver.i(60277);
        this.videoUrl = videoUrl;
        TraceWeaver.o(60277);
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(60278);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SplashVideo{picUrl='");
        stringBuilder.append(this.picUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", videoId='");
        stringBuilder.append(this.videoId);
        stringBuilder.append('\'');
        stringBuilder.append(", videoUrl='");
        stringBuilder.append(this.videoUrl);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(60278);
        return result;
    }
}
