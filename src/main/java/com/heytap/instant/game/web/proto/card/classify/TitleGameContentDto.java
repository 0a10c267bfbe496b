/*
 * Holds one titled content entry: a title, an integer type, a string content id and an integer
 * position, serialized by protostuff under tags 1 to 4. Setters assign and getters return the
 * fields unchanged between paired TraceWeaver calls, and toString prints all four.
 */
package com.heytap.instant.game.web.proto.card.classify;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * type and pos are nullable Integers with no range check here. contentId is a String, so ids that
 * look numeric are still carried as text.
 */
public class TitleGameContentDto {

    /**
     * 标题
     */
    @Tag(1)
    private String title;
    /**
     * 类型
     */
    @Tag(2)
    private Integer type;

    /**
     * 内容id
     */
    @Tag(3)
    private String contentId;

    /**
     * 位置
     */
    @Tag(4)
    private Integer pos;

    
    public void setContentId(String contentId) {
        TraceWeaver.i(63992);
        this.contentId = contentId;
        TraceWeaver.o(63992);
    }

    
    /**
     * pos is stored as given; nothing here rejects negative values or a position already used by
     * another entry.
     */
    public void setPos(Integer pos) {
        TraceWeaver.i(63997);
        this.pos = pos;
        TraceWeaver.o(63997);
    }

    
    public void setTitle(String title) {
        TraceWeaver.i(63984);
        this.title = title;
        TraceWeaver.o(63984);
    }

    
    public void setType(Integer type) {
        TraceWeaver.i(63988);
        this.type = type;
        TraceWeaver.o(63988);
    }

    public TitleGameContentDto() {
        TraceWeaver.i(63981);
        TraceWeaver.o(63981);
    }

    
    public String getContentId() {
        TraceWeaver.i(63990);
        String contentId = this.contentId;
        TraceWeaver.o(63990);
        return contentId;
    }

    
    public Integer getPos() {
        TraceWeaver.i(63994);
        Integer pos = this.pos;
        TraceWeaver.o(63994);
        return pos;
    }

    
    public String getTitle() {
        TraceWeaver.i(63982);
        String title = this.title;
        TraceWeaver.o(63982);
        return title;
    }

    
    public Integer getType() {
        TraceWeaver.i(63987);
        Integer type = this.type;
        TraceWeaver.o(63987);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64000);
        // String fields print inside single quotes and null prints as the text null. For example,
        // title "Hot", type 1, contentId "42" and pos 0 give TitleGameContent{title='Hot', type=1,
        // contentId='42', pos=0}.
        String result = "TitleGameContent{" +
                "title='" + this.title + '\'' +
                ", type=" + this.type +
                ", contentId='" + this.contentId + '\'' +
                ", pos=" + this.pos +
                '}';
        TraceWeaver.o(64000);
        return result;
    }
}
