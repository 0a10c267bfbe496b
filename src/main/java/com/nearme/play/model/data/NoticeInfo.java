/*
 * A mutable notice entry with a timestamp, title, subtitle and url, of the kind held in the
 * sections list of GameSectionDto. Each field has a setter wrapped in a TraceWeaver.i/o pair, and
 * the url can be read back with getUrl.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class NoticeInfo {

    /**
     * timestamp is a long stored as given, with no unit enforced here. It is 0 on a new instance.
     */
    private long timestamp;
    private String title;
    private String subtitle;
    private String url;

    public void setTimestamp(long timestamp) {
        TraceWeaver.i(133322);
        this.timestamp = timestamp;
        TraceWeaver.o(133322);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133326);
        this.subtitle = subtitle;
        TraceWeaver.o(133326);
    }

    public void setUrl(String url) {
        TraceWeaver.i(133328);
        this.url = url;
        TraceWeaver.o(133328);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133324);
        this.title = title;
        TraceWeaver.o(133324);
    }

    public NoticeInfo() {
        TraceWeaver.i(133320);
        TraceWeaver.o(133320);
    }

    public String getUrl() {
        TraceWeaver.i(133327);
        String result = url;
        TraceWeaver.o(133327);
        return result;
    }

}
