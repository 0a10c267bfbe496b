/*
 * Holds the texts a dialog shows: a title, main content, optional custom content and the two
 * button labels, all changeable through setters. The shorter constructors chain into the
 * five-argument one and fill any field they lack with an empty string, so a config built from
 * title and content alone carries empty button and custom texts rather than nulls.
 */
package com.heytap.msp.sdk.base.common;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * dialog texts: title, content and button text
 */
public class DialogResourceConfig {
    /** title */
    private String title;
    /** content */
    private String content;
    /** positive button text */
    private String positive;
    /** negative button text */
    private String nagative;
    /** custom content */
    private String customContent;

    /**
     * Delegates through the four-argument constructor, so both button labels and the custom
     * content become empty strings; this constructor's trace pair runs only after the delegated
     * constructors finish.
     */
    public DialogResourceConfig(String title, String content) {
        this(title, content, "", "");
        TraceWeaver.i(55041);
        TraceWeaver.o(55041);
    }

    /**
     * Passes an empty custom content to the full constructor, where custom content is the third
     * argument, ahead of the button texts.
     */
    public DialogResourceConfig(String title, String content, String positive, String nagative) {
        this(title, content, "", positive, nagative);
        TraceWeaver.i(55045);
        TraceWeaver.o(55045);
    }

    /**
     * Stores every argument unchanged with no null or empty check, so a null passed here comes
     * back later from the matching getter.
     */
    public DialogResourceConfig(String title, String content, String customContent, String positive, String nagative) {
        TraceWeaver.i(55050);
        this.customContent = customContent;
        this.title = title;
        this.content = content;
        this.positive = positive;
        this.nagative = nagative;
        TraceWeaver.o(55050);
    }

    /**
     * Setters overwrite the field without validation, so empty or null values are kept exactly as
     * given.
     */
    public void setTitle(String title) {
        TraceWeaver.i(55057);
        this.title = title;
        TraceWeaver.o(55057);
    }

    public void setContent(String content) {
        TraceWeaver.i(55064);
        this.content = content;
        TraceWeaver.o(55064);
    }

    public void setPositive(String positive) {
        TraceWeaver.i(55071);
        this.positive = positive;
        TraceWeaver.o(55071);
    }

    public void setNagative(String nagative) {
        TraceWeaver.i(55076);
        this.nagative = nagative;
        TraceWeaver.o(55076);
    }

    public void setCustomContent(String customContent) {
        TraceWeaver.i(55084);
        this.customContent = customContent;
        TraceWeaver.o(55084);
    }

    /**
     * The field is copied to a local before the closing trace call, so the exit mark is recorded
     * before the return; the other getters follow the same pattern.
     */
    public String getTitle() {
        TraceWeaver.i(55055);
        String result = title;
        TraceWeaver.o(55055);
        return result;
    }

    public String getContent() {
        TraceWeaver.i(55061);
        String result = content;
        TraceWeaver.o(55061);
        return result;
    }

    public String getPositive() {
        TraceWeaver.i(55067);
        String result = positive;
        TraceWeaver.o(55067);
        return result;
    }

    public String getNagative() {
        TraceWeaver.i(55074);
        String result = nagative;
        TraceWeaver.o(55074);
        return result;
    }

    public String getCustomContent() {
        TraceWeaver.i(55080);
        String result = customContent;
        TraceWeaver.o(55080);
        return result;
    }
}
