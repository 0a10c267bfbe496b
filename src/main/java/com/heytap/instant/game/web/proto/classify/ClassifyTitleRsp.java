/*
 * Wraps the full list of classification titles as the top of a three-level nesting (response, then
 * titles, then tags, then games), written by protostuff under tag 1.
 */
package com.heytap.instant.game.web.proto.classify;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTitleRsp {

    @Tag(1)
    private List<ClassifyTitleDto> classifyTitles;

    public ClassifyTitleRsp() {
        TraceWeaver.i(61220);
        TraceWeaver.o(61220);
    }

    public List<ClassifyTitleDto> getClassifyTitles() {
        TraceWeaver.i(61224);
        List<ClassifyTitleDto> classifyTitles = this.classifyTitles;
        TraceWeaver.o(61224);
        return classifyTitles;
    }

    public void setClassifyTitles(List<ClassifyTitleDto> classifyTitles) {
        TraceWeaver.i(61227);
        this.classifyTitles = classifyTitles;
        TraceWeaver.o(61227);
    }

    /**
     * The whole nested tree is rendered through the list's toString, so a null list yields
     * ClassifyTitleRsp{classifyTitles=null}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(61231);
        String result = "ClassifyTitleRsp{classifyTitles=" + this.classifyTitles + '}';
        TraceWeaver.o(61231);
        return result;
    }
}
