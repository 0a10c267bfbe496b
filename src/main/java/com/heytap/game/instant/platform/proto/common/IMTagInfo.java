/*
 * Describes a tag entry with an int id, a string content, an int type and an int count, encoded by
 * protostuff under tags 1 to 4. Values pass through the setters and getters unchanged. toString
 * prints them in tag order, each method bracketed by TraceWeaver calls with a matching id.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMTagInfo {

    @Tag(2)
    private String content;

    public void setContent(String content) {
        TraceWeaver.i(60820);
        this.content = content;
        TraceWeaver.o(60820);
    }

    public void setCount(int count) {
        TraceWeaver.i(60827);
        this.count = count;
        TraceWeaver.o(60827);
    }

    public void setId(int id) {
        TraceWeaver.i(60813);
        this.id = id;
        TraceWeaver.o(60813);
    }

    public void setType(int type) {
        TraceWeaver.i(60823);
        this.type = type;
        TraceWeaver.o(60823);
    }

    /**
     * count, id and type are primitive ints that default to 0. None of the setters rejects
     * negative values.
     */
    @Tag(4)
    private int count;

    @Tag(1)
    private int id;

    @Tag(3)
    private int type;

    public IMTagInfo() {
        TraceWeaver.i(60807);
        TraceWeaver.o(60807);
    }

    public String getContent() {
        TraceWeaver.i(60817);
        String content = this.content;
        TraceWeaver.o(60817);
        return content;
    }

    public int getCount() {
        TraceWeaver.i(60826);
        int count = this.count;
        TraceWeaver.o(60826);
        return count;
    }

    public int getId() {
        TraceWeaver.i(60811);
        int id = this.id;
        TraceWeaver.o(60811);
        return id;
    }

    public int getType() {
        TraceWeaver.i(60821);
        int type = this.type;
        TraceWeaver.o(60821);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60830);
        // For example, id 7, content "fun", type 1 and count 12 print as IMTagInfo{id=7,
        // content='fun', type=1, count=12}.
        String result = "IMTagInfo{id=" + this.id + ", content='" + this.content + "'" + ", type=" + this.type + ", count=" + this.count + "}";
        TraceWeaver.o(60830);
        return result;
    }
}
