/*
 * Base of the component style classes: three int arrays for inner spacing, outer spacing and
 * corner radius, and three strings for background color, background image and gravity, each under
 * its own protostuff tag from 1 to 6. Values pass through the setters and getters unchanged, with
 * no check on array length or string format.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 视图组件样式基类，主要定义通用样式属性
 */
public class CompStyles {
    /**
     * 内边距
     */
    @Tag(1)
    private int[] padding;

    /**
     * 外边距
     */
    @Tag(2)
    private int[] margin;

    /**
     * 圆角
     */
    @Tag(3)
    private int[] connerRadius;

    /**
     * 背景色
     */
    @Tag(4)
    private String bgColor;

    /**
     * 背景图
     */
    @Tag(5)
    private String bgUrl;

    /**
     * 位置
     */
    @Tag(6)
    private String gravity;

    public void setBgColor(String bgColor) {
        TraceWeaver.i(48931);
        this.bgColor = bgColor;
        TraceWeaver.o(48931);
    }

    public void setBgUrl(String bgUrl) {
        TraceWeaver.i(48941);
        this.bgUrl = bgUrl;
        TraceWeaver.o(48941);
    }

    public void setConnerRadius(int[] connerRadius) {
        TraceWeaver.i(48923);
        this.connerRadius = connerRadius;
        TraceWeaver.o(48923);
    }

    public void setGravity(String gravity) {
        TraceWeaver.i(48950);
        this.gravity = gravity;
        TraceWeaver.o(48950);
    }

    public void setMargin(int[] margin) {
        TraceWeaver.i(48915);
        this.margin = margin;
        TraceWeaver.o(48915);
    }

    /**
     * Stores the caller's array itself rather than a copy, so later writes to that array change
     * this style object too; the margin and corner radius setters behave the same way.
     */
    public void setPadding(int[] padding) {
        TraceWeaver.i(48904);
        this.padding = padding;
        TraceWeaver.o(48904);
    }

    public CompStyles() {
        TraceWeaver.i(48898);
        TraceWeaver.o(48898);
    }

    public String getBgColor() {
        TraceWeaver.i(48926);
        String bgColor = this.bgColor;
        TraceWeaver.o(48926);
        return bgColor;
    }

    public String getBgUrl() {
        TraceWeaver.i(48935);
        String bgUrl = this.bgUrl;
        TraceWeaver.o(48935);
        return bgUrl;
    }

    /**
     * Returns the stored array, so editing the result edits this style; the result is null if no
     * array was set.
     */
    public int[] getConnerRadius() {
        TraceWeaver.i(48919);
        int[] connerRadius = this.connerRadius;
        TraceWeaver.o(48919);
        return connerRadius;
    }

    public String getGravity() {
        TraceWeaver.i(48945);
        String gravity = this.gravity;
        TraceWeaver.o(48945);
        return gravity;
    }

    public int[] getMargin() {
        TraceWeaver.i(48909);
        int[] margin = this.margin;
        TraceWeaver.o(48909);
        return margin;
    }

    /**
     * Returns the stored array, not a copy, so a caller that edits it edits this style; the result
     * is null if padding was never set.
     */
    public int[] getPadding() {
        TraceWeaver.i(48902);
        int[] padding = this.padding;
        TraceWeaver.o(48902);
        return padding;
    }
}
