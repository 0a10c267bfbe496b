/*
 * Describes a video tag by a string name in protostuff field 1 and an int type in field 2.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VideoTagInfo {
    @Tag(1)
    private String name;
    /**
     * type is a primitive int that defaults to 0, so a tag whose type was never set reports 0; the
     * class gives no meaning to particular values.
     */
    @Tag(2)
    private int type;

    public void setName(String name) {
        TraceWeaver.i(64078);
        this.name = name;
        TraceWeaver.o(64078);
    }

    public void setType(int type) {
        TraceWeaver.i(64075);
        this.type = type;
        TraceWeaver.o(64075);
    }

    public VideoTagInfo() {
        TraceWeaver.i(64072);
        TraceWeaver.o(64072);
    }

    public String getName() {
        TraceWeaver.i(64077);
        String value = this.name;
        TraceWeaver.o(64077);
        return value;
    }

    public int getType() {
        TraceWeaver.i(64074);
        int value = this.type;
        TraceWeaver.o(64074);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64081);
        // Only name is quoted, so name "x" with type 3 prints as VideoTagInfo{name='x', type=3},
        // and an empty instance prints as VideoTagInfo{name='null', type=0}.
        String text = "VideoTagInfo{name='" + this.name + "'" + ", type=" + this.type + "}";
        TraceWeaver.o(64081);
        return text;
    }
}
