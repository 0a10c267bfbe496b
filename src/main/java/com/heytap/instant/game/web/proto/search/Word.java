/*
 * Search word entry that pairs a display name with a URL, both plain strings under protostuff tags
 * 1 and 2.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Word {

    /**
     * Tag numbers, not field names, identify these values on the wire, so reordering the fields is
     * harmless but renumbering them is not.
     */
    @Tag(1)
    private String name;

    @Tag(2)
    private String url;

    public void setName(String name) {
        TraceWeaver.i(48772);
        this.name = name;
        TraceWeaver.o(48772);
    }

    public void setUrl(String url) {
        TraceWeaver.i(48783);
        this.url = url;
        TraceWeaver.o(48783);
    }

    public Word() {
        TraceWeaver.i(48759);
        TraceWeaver.o(48759);
    }

    public String getName() {
        TraceWeaver.i(48766);
        String name = this.name;
        TraceWeaver.o(48766);
        return name;
    }

    public String getUrl() {
        TraceWeaver.i(48778);
        String url = this.url;
        TraceWeaver.o(48778);
        return url;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48789);
        // Both values are quoted; a missing one shows as null.
        String string = "Word{" +
                "name='" + this.name + '\'' +
                ", url='" + this.url + '\'' +
                '}';
        TraceWeaver.o(48789);
        return string;
    }
}
