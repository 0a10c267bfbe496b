/*
 * A protostuff message pairing a list of VideoInfo entries with a banner string under field
 * numbers 1 and 2. The accessors store and return the list reference itself, so later changes a
 * caller makes to that list are seen through this object.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class CompilationVideoInfo {

    @Tag(1)
    private List<VideoInfo> videoInfos;
    @Tag(2)
    private String banner;

    /**
     * @param banner the banner to set
     */
    public void setBanner(String banner) {
        TraceWeaver.i(66139);
        this.banner = banner;
        TraceWeaver.o(66139);
    }

    /**
     * @param videoInfos the videoInfos to set
     */
    public void setVideoInfos(List<VideoInfo> videoInfos) {
        // The list is assigned as given, not copied, and null is accepted.
        TraceWeaver.i(66137);
        this.videoInfos = videoInfos;
        TraceWeaver.o(66137);
    }

    public CompilationVideoInfo() {
        TraceWeaver.i(66135);
        TraceWeaver.o(66135);
    }

    /**
     * @return the banner
     */
    public String getBanner() {
        TraceWeaver.i(66138);
        String banner = this.banner;
        TraceWeaver.o(66138);
        return banner;
    }

    /**
     * @return the videoInfos
     */
    public List<VideoInfo> getVideoInfos() {
        TraceWeaver.i(66136);
        List<VideoInfo> videoInfos = this.videoInfos;
        TraceWeaver.o(66136);
        return videoInfos;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(66140);
        // The list is printed through its own toString and shows null when unset, while banner is
        // wrapped in single quotes.
        String result = "CompilationVideoInfo{" + "videoInfos=" + videoInfos + ", banner='" + banner + '\'' + '}';
        TraceWeaver.o(66140);
        return result;
    }

}
