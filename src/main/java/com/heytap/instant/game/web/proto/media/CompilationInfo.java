/*
 * A protostuff message with five tagged fields, id, jumpUrl, title, offset and cover, set and read
 * through plain accessors. Each accessor and the constructor open with TraceWeaver.i and close
 * with TraceWeaver.o using the same number. Each getter copies its field into a local first, so
 * the closing call runs before the return.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class CompilationInfo {
    /**
     * id is a boxed Integer, so it stays null until set, unlike a primitive, which would read 0.
     */
    @Tag(1)
    private Integer id;
    @Tag(2)
    private String jumpUrl;
    @Tag(3)
    private String title;
    /**
     * A byte holds -128 to 127, so a caller with an int value must cast; for example, (byte) 200
     * stores -56.
     */
    @Tag(4)
    private byte offset;
    @Tag(5)
    private String cover;

    /**
     * @param cover the cover to set
     */
    public void setCover(String cover) {
        TraceWeaver.i(45339);
        this.cover = cover;
        TraceWeaver.o(45339);
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        TraceWeaver.i(45310);
        this.id = id;
        TraceWeaver.o(45310);
    }

    /**
     * @param jumpUrl the jumpUrl to set
     */
    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(45315);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(45315);
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(byte offset) {
        TraceWeaver.i(45332);
        this.offset = offset;
        TraceWeaver.o(45332);
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        TraceWeaver.i(45321);
        this.title = title;
        TraceWeaver.o(45321);
    }

    /**
     * The constructor sets nothing, so every field keeps its Java default until a setter runs.
     */
    public CompilationInfo() {
        TraceWeaver.i(45299);
        TraceWeaver.o(45299);
    }

    /**
     * @return the cover
     */
    public String getCover() {
        TraceWeaver.i(45335);
        String cover = this.cover;
        TraceWeaver.o(45335);
        return cover;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        TraceWeaver.i(45305);
        Integer id = this.id;
        TraceWeaver.o(45305);
        return id;
    }

    /**
     * @return the jumpUrl
     */
    public String getJumpUrl() {
        TraceWeaver.i(45311);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(45311);
        return jumpUrl;
    }

    /**
     * @return the offset
     */
    public byte getOffset() {
        TraceWeaver.i(45326);
        byte offset = this.offset;
        TraceWeaver.o(45326);
        return offset;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        TraceWeaver.i(45318);
        String title = this.title;
        TraceWeaver.o(45318);
        return title;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(45344);
        // The string fields are wrapped in single quotes while id and offset are not, so a null
        // title prints as 'null' and an unset offset as 0.
        String result = "CompilationInfo{" + "id=" + id + ", jumpUrl='" + jumpUrl + '\'' + ", title='" + title + '\''
                + ", offset=" + offset + ", cover='" + cover + '\'' +
                '}';
        TraceWeaver.o(45344);
        return result;
    }
}
