/*
 * Carries four display strings for a card's end icon and lets protostuff serialize them by their
 * @Tag numbers. The constructor, each getter and setter, and toString wrap their work between
 * TraceWeaver.i and TraceWeaver.o calls that share one number, so each pair brackets exactly that
 * work. No field is checked or given a default, so all four start null.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * @Desc: 卡片按钮展示
 */
public class EndIconAttrDto {

    /**
     * Protostuff matches fields by these tag numbers, not by name or position, so renumbering a
     * field stops data written under the old number from filling it.
     */
    @Tag(value = 1)
    private String title;

    @Tag(value = 2)
    private String subTitle;

    @Tag(value = 3)
    private String jumpTitle;

    @Tag(value = 4)
    private String jumpSubTitle;

    public EndIconAttrDto() {
        TraceWeaver.i(65978);
        TraceWeaver.o(65978);
    }

    public String getTitle() {
        TraceWeaver.i(65979);
        String result = title;
        TraceWeaver.o(65979);
        return result;
    }

    public void setTitle(String title) {
        TraceWeaver.i(65980);
        this.title = title;
        TraceWeaver.o(65980);
    }

    public String getSubTitle() {
        TraceWeaver.i(65981);
        String result = subTitle;
        TraceWeaver.o(65981);
        return result;
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(65982);
        this.subTitle = subTitle;
        TraceWeaver.o(65982);
    }

    public String getJumpTitle() {
        TraceWeaver.i(65983);
        String result = jumpTitle;
        TraceWeaver.o(65983);
        return result;
    }

    public void setJumpTitle(String jumpTitle) {
        TraceWeaver.i(65984);
        this.jumpTitle = jumpTitle;
        TraceWeaver.o(65984);
    }

    public String getJumpSubTitle() {
        TraceWeaver.i(65985);
        String result = jumpSubTitle;
        TraceWeaver.o(65985);
        return result;
    }

    public void setJumpSubTitle(String jumpSubTitle) {
        TraceWeaver.i(65986);
        this.jumpSubTitle = jumpSubTitle;
        TraceWeaver.o(65986);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65987);
        // Appends super.toString(), which here is Object's, so the text ends with the class name,
        // '@' and a hex hash code, e.g. EndIconAttrDto{title='a', subTitle='null', ...} followed
        // by that suffix; null fields print as 'null' inside the quotes.
        String result = "EndIconAttrDto{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", jumpTitle='" + jumpTitle + '\'' +
                ", jumpSubTitle='" + jumpSubTitle + '\'' +
                '}' + super.toString();
        TraceWeaver.o(65987);
        return result;
    }
}
