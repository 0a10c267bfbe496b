/*
 * Carries a text component's styling values on top of CompStyles: size, colour, alignment,
 * boldness, border and spacing. The values are plain fields whose setters do no validation. The
 * constructor and each accessor are bracketed by TraceWeaver.i and TraceWeaver.o calls that share
 * a number.
 */
package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * The fields are declared in alphabetical order, but their protostuff tags run from 101 to 108 in
 * another order. Encoding follows the tag numbers, not the declaration order. A new field
 * therefore needs an unused tag, and existing tags must not change.
 */
public class TextCompStyles extends CompStyles {

    /**
     * 粗体
     */
    @Tag(103)
    private boolean bold;
    /**
     * 边框颜色
     */
    @Tag(106)
    private String borderColor;
    /**
     * 边框大小
     */
    @Tag(105)
    private int borderSize;
    /**
     * 文字间距
     */
    @Tag(108)
    private float letterSpacing;
    /**
     * 行间距
     */
    @Tag(107)
    private float lineSpacing;
    /**
     * 文本对齐方式
     */
    @Tag(104)
    private String textAlignment;
    /**
     * 文本的颜色
     */
    @Tag(102)
    private String textColor;
    /**
     * 文本大小
     */
    @Tag(101)
    private int textSize;

    /**
     * Setters store values unchecked, so negative sizes and null strings are accepted as given.
     */
    public void setBold(boolean bold) {
        TraceWeaver.i(64226);
        this.bold = bold;
        TraceWeaver.o(64226);
    }

    public void setBorderColor(String borderColor) {
        TraceWeaver.i(64232);
        this.borderColor = borderColor;
        TraceWeaver.o(64232);
    }

    public void setBorderSize(int borderSize) {
        TraceWeaver.i(64230);
        this.borderSize = borderSize;
        TraceWeaver.o(64230);
    }

    /**
     * letterSpacing and lineSpacing are floats, while borderSize and textSize are ints.
     */
    public void setLetterSpacing(float letterSpacing) {
        TraceWeaver.i(64238);
        this.letterSpacing = letterSpacing;
        TraceWeaver.o(64238);
    }

    public void setLineSpacing(float lineSpacing) {
        TraceWeaver.i(64235);
        this.lineSpacing = lineSpacing;
        TraceWeaver.o(64235);
    }

    public void setTextAlignment(String textAlignment) {
        TraceWeaver.i(64228);
        this.textAlignment = textAlignment;
        TraceWeaver.o(64228);
    }

    public void setTextColor(String textColor) {
        TraceWeaver.i(64224);
        this.textColor = textColor;
        TraceWeaver.o(64224);
    }

    public void setTextSize(int textSize) {
        TraceWeaver.i(64221);
        this.textSize = textSize;
        TraceWeaver.o(64221);
    }

    /**
     * Leaves every field at its Java default, so isBold reports false, sizes and spacings read 0,
     * and strings read null until set.
     */
    public TextCompStyles() {
        TraceWeaver.i(64217);
        TraceWeaver.o(64217);
    }

    /**
     * As in every getter here, the field is read into a local before TraceWeaver.o, so the
     * returned value is the one read between the paired calls.
     */
    public String getBorderColor() {
        TraceWeaver.i(64231);
        String borderColor = this.borderColor;
        TraceWeaver.o(64231);
        return borderColor;
    }

    public int getBorderSize() {
        TraceWeaver.i(64229);
        int borderSize = this.borderSize;
        TraceWeaver.o(64229);
        return borderSize;
    }

    public float getLetterSpacing() {
        TraceWeaver.i(64236);
        float letterSpacing = this.letterSpacing;
        TraceWeaver.o(64236);
        return letterSpacing;
    }

    public float getLineSpacing() {
        TraceWeaver.i(64234);
        float lineSpacing = this.lineSpacing;
        TraceWeaver.o(64234);
        return lineSpacing;
    }

    public String getTextAlignment() {
        TraceWeaver.i(64227);
        String textAlignment = this.textAlignment;
        TraceWeaver.o(64227);
        return textAlignment;
    }

    public String getTextColor() {
        TraceWeaver.i(64222);
        String textColor = this.textColor;
        TraceWeaver.o(64222);
        return textColor;
    }

    public int getTextSize() {
        TraceWeaver.i(64219);
        int textSize = this.textSize;
        TraceWeaver.o(64219);
        return textSize;
    }

    /**
     * The boolean getter uses the is prefix, which is the JavaBeans form that bean-style tools
     * look for to find the bold property.
     */
    public boolean isBold() {
        TraceWeaver.i(64225);
        boolean bold = this.bold;
        TraceWeaver.o(64225);
        return bold;
    }

}
