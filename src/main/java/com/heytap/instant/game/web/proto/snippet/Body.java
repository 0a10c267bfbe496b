/*
 * Holds a page body for protostuff serialization: a list of components of any type T and a
 * background color string. Each value is reached through a plain setter and getter whose work sits
 * between paired TraceWeaver.i and TraceWeaver.o calls that share one id.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class Body<T> {
    /**
     * 组件列表
     */
    @Tag(1)
    private List<T> components;

    /**
     * 背景色
     */
    @Tag(2)
    private String bgColor;

    public void setBgColor(String bgColor) {
        TraceWeaver.i(57507);
        this.bgColor = bgColor;
        TraceWeaver.o(57507);
    }

    public void setComponents(List<T> components) {
        TraceWeaver.i(57502);
        this.components = components;
        TraceWeaver.o(57502);
    }

    public Body() {
        TraceWeaver.i(57495);
        TraceWeaver.o(57495);
    }

    public String getBgColor() {
        TraceWeaver.i(57504);
        String bgColor = this.bgColor;
        TraceWeaver.o(57504);
        return bgColor;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * body; the result is null until setComponents runs.
     */
    public List<T> getComponents() {
        TraceWeaver.i(57499);
        List<T> components = this.components;
        TraceWeaver.o(57499);
        return components;
    }
}
