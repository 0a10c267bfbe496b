/*
 * Describes one feedback option, an index and its text, as a protostuff message with tags 1 and 2;
 * FeedbackPopupRsp carries a list of these. Both fields are boxed, so each stays null until it is
 * set.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class OptionRsp {
    /**
     * 选项序号
     */
    @Tag(1)
    private Integer optionIndex;

    /**
     * 选项内容
     */
    @Tag(2)
    private String optionContent;

    public void setOptionContent(String optionContent) {
        TraceWeaver.i(63136);
        this.optionContent = optionContent;
        TraceWeaver.o(63136);
    }

    public void setOptionIndex(Integer optionIndex) {
        TraceWeaver.i(63132);
        this.optionIndex = optionIndex;
        TraceWeaver.o(63132);
    }

    public OptionRsp() {
        TraceWeaver.i(63128);
        TraceWeaver.o(63128);
    }

    public String getOptionContent() {
        TraceWeaver.i(63133);
        String optionContent = this.optionContent;
        TraceWeaver.o(63133);
        return optionContent;
    }

    public Integer getOptionIndex() {
        TraceWeaver.i(63131);
        Integer optionIndex = this.optionIndex;
        TraceWeaver.o(63131);
        return optionIndex;
    }

    @Override // java.lang.Object
    public String toString() {
        // An option with index 2 and content 'Too hard' prints as OptionRsp{optionIndex=2,
        // optionContent='Too hard'}. An unset index prints as null, because the boxed Integer is
        // appended as an object rather than as a number.
        TraceWeaver.i(63137);
        StringBuilder sb = new StringBuilder();
        sb.append("OptionRsp{optionIndex=");
        sb.append(this.optionIndex);
        sb.append(", optionContent='");
        sb.append(this.optionContent);
        sb.append('\'');
        sb.append('}');
        TraceWeaver.o(63137);
        return sb.toString();
    }
}
