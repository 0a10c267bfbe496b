/*
 * Generic view component with a code string, an int version, and props and styles held as Object.
 * Subclasses such as Bottom store typed values in the same protected fields and cast them back in
 * narrower getters. Each field has a fixed protostuff tag from 1 to 4.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Component {
    /**
     * 组件code
     */
    @Tag(1)
    private String code;
    /**
     * 视图组件属性
     */
    @Tag(2)
    protected Object props;
    /**
     * 视图组件样式
     */
    @Tag(3)
    protected Object styles;
    /**
     * 组件版本
     */
    @Tag(4)
    private int version;

    public void setCode(String code) {
        TraceWeaver.i(61562);
        this.code = code;
        TraceWeaver.o(61562);
    }

    /**
     * Accepts any object. Typed subclasses add overloads, but this one stays callable, and
     * whatever it stores is what their casting getters will receive.
     */
    public void setProps(Object props) {
        TraceWeaver.i(61568);
        this.props = props;
        TraceWeaver.o(61568);
    }

    public void setStyles(Object styles) {
        TraceWeaver.i(61574);
        this.styles = styles;
        TraceWeaver.o(61574);
    }

    public void setVersion(int version) {
        TraceWeaver.i(61579);
        this.version = version;
        TraceWeaver.o(61579);
    }

    public Component() {
        TraceWeaver.i(61557);
        TraceWeaver.o(61557);
    }

    public String getCode() {
        TraceWeaver.i(61560);
        String code = this.code;
        TraceWeaver.o(61560);
        return code;
    }

    public Object getProps() {
        TraceWeaver.i(61566);
        Object props = this.props;
        TraceWeaver.o(61566);
        return props;
    }

    public Object getStyles() {
        TraceWeaver.i(61571);
        Object styles = this.styles;
        TraceWeaver.o(61571);
        return styles;
    }

    /**
     * version is a primitive int, so a version that was never set reads as 0.
     */
    public int getVersion() {
        TraceWeaver.i(61577);
        int version = this.version;
        TraceWeaver.o(61577);
        return version;
    }
}
