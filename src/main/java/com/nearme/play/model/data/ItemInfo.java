/*
 * A mutable item entry holding a start and end index, a title, an integer type, an icon address, a
 * description and a jump address. Each field has a setter and a getter, wrapped in TraceWeaver.i/o
 * calls with matching numbers. TabCardDto keeps a list of these entries.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class ItemInfo {

    /**
     * startIndex and endIndex are independent ints, both 0 by default. The setters apply no bounds
     * and do not check that startIndex is at most endIndex, so setStartIndex(5) followed by
     * setEndIndex(2) is stored and returned as 5 and 2.
     */
    private int startIndex;
    private int endIndex;
    private String title;
    /**
     * type is a bare int with no defined set of values in this class. It is 0 until setType runs,
     * and any int, including a negative one, is accepted.
     */
    private int type;
    private String iconUrl;
    private String desc;
    /**
     * jumpUrl, like the other strings, is stored without parsing and is null until set. A
     * malformed value is accepted here unchanged.
     */
    private String jumpUrl;

    public void setTitle(String title) {
        TraceWeaver.i(133360);
        this.title = title;
        TraceWeaver.o(133360);
    }

    public void setType(int type) {
        TraceWeaver.i(133362);
        this.type = type;
        TraceWeaver.o(133362);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(133368);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(133368);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(133366);
        this.desc = desc;
        TraceWeaver.o(133366);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(133364);
        this.iconUrl = iconUrl;
        TraceWeaver.o(133364);
    }

    public void setEndIndex(int endIndex) {
        TraceWeaver.i(133354);
        this.endIndex = endIndex;
        TraceWeaver.o(133354);
    }

    public void setStartIndex(int startIndex) {
        TraceWeaver.i(133352);
        this.startIndex = startIndex;
        TraceWeaver.o(133352);
    }

    public ItemInfo() {
        TraceWeaver.i(133350);
        TraceWeaver.o(133350);
    }

    public String getTitle() {
        TraceWeaver.i(133359);
        String result = title;
        TraceWeaver.o(133359);
        return result;
    }

    public int getType() {
        TraceWeaver.i(133361);
        int i = type;
        TraceWeaver.o(133361);
        return i;
    }

    public String getJumpUrl() {
        TraceWeaver.i(133367);
        String result = jumpUrl;
        TraceWeaver.o(133367);
        return result;
    }

    public String getDesc() {
        TraceWeaver.i(133365);
        String result = desc;
        TraceWeaver.o(133365);
        return result;
    }

    public String getIconUrl() {
        TraceWeaver.i(133363);
        String result = iconUrl;
        TraceWeaver.o(133363);
        return result;
    }

    public int getEndIndex() {
        TraceWeaver.i(133353);
        int i = endIndex;
        TraceWeaver.o(133353);
        return i;
    }

    public int getStartIndex() {
        TraceWeaver.i(133351);
        int i = startIndex;
        TraceWeaver.o(133351);
        return i;
    }

}
