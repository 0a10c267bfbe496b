/*
 * Sign-in popup tip that holds a title and a text body, each set and read on its own and
 * serialized by protostuff under tags 1 and 2.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SignTipDto {


    /**
     * 弹窗标题
     */
    @Tag(1)
    private String title;

    /**
     * 弹窗内容
     */
    @Tag(2)
    private String text;

    /**
     * No check is made on the text; an empty or null value is stored as given.
     */
    public void setText(String text) {
        TraceWeaver.i(64160);
        this.text = text;
        TraceWeaver.o(64160);
    }

    public void setTitle(String title) {
        TraceWeaver.i(64156);
        this.title = title;
        TraceWeaver.o(64156);
    }

    public SignTipDto() {
        TraceWeaver.i(64151);
        TraceWeaver.o(64151);
    }

    public String getText() {
        TraceWeaver.i(64158);
        String text = this.text;
        TraceWeaver.o(64158);
        return text;
    }

    public String getTitle() {
        TraceWeaver.i(64153);
        String title = this.title;
        TraceWeaver.o(64153);
        return title;
    }

    @Override
    public String toString() {
        TraceWeaver.i(64161);
        // Both fields are quoted in the output, in declaration order: title, then text.
        String string = "SignTipDto{" +
                "title='" + this.title + '\'' +
                ", text='" + this.text + '\'' +
                '}';
        TraceWeaver.o(64161);
        return string;
    }
}
