/*
 * Extends the base config response with a background picture string and a sort number, adding
 * plain accessors and its own toString.
 */
package com.heytap.instant.game.web.proto.config.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * The new fields use tags 101 and 102, well away from the 1 to 3 used by BaseConfigRsp, because
 * protostuff encodes inherited and own fields in one message and the numbers must not repeat.
 */
public class WelfareBackgroundConfigRsp extends BaseConfigRsp {
    /**
     * 背景小图
     */
    @Tag(101)
    private String backgroundPic;
    /**
     * 排序
     */
    @Tag(102)
    private Integer sort;

    public void setBackgroundPic(String backgroundPic) {
        TraceWeaver.i(62884);
        this.backgroundPic = backgroundPic;
        TraceWeaver.o(62884);
    }

    public void setSort(Integer sort) {
        TraceWeaver.i(62888);
        this.sort = sort;
        TraceWeaver.o(62888);
    }

    public WelfareBackgroundConfigRsp() {
        TraceWeaver.i(62879);
        TraceWeaver.o(62879);
    }

    public String getBackgroundPic() {
        TraceWeaver.i(62881);
        String backgroundPic = this.backgroundPic;
        TraceWeaver.o(62881);
        return backgroundPic;
    }

    public Integer getSort() {
        TraceWeaver.i(62886);
        Integer sort = this.sort;
        TraceWeaver.o(62886);
        return sort;
    }

    /**
     * Prints only backgroundPic and sort, leaving the inherited id, sceneType and name out of this
     * text.
     */
    public String toString() {
        TraceWeaver.i(62889);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WelfareBackgroundConfigRsp{backgroundPic='");
        stringBuilder.append(this.backgroundPic);
        stringBuilder.append('\'');
        stringBuilder.append(", sort=");
        stringBuilder.append(this.sort);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(62889);
        return result;
    }
}
