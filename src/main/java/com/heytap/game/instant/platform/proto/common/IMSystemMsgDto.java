/*
 * Holds a system message as seven protostuff-tagged fields: title, content, imageUrl, link and
 * extra as strings, and extraInt and source as ints. Setters and getters only store and return
 * values, with no checks, and each is bracketed by TraceWeaver calls that share one id per method.
 * toString lists the fields by tag number, 1 to 7, not in the order they are declared.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IMSystemMsgDto {

    /**
     * The tags are out of source order: title 1, content 2, imageUrl 3, link 4, extra 5, extraInt
     * 6, source 7. The encoded form follows these numbers, so a new field needs a tag that has not
     * been used.
     */
    @Tag(2)
    private String content;

    public void setContent(String content) {
        TraceWeaver.i(65832);
        this.content = content;
        TraceWeaver.o(65832);
    }

    public void setExtra(String extra) {
        TraceWeaver.i(65838);
        this.extra = extra;
        TraceWeaver.o(65838);
    }

    public void setExtraInt(int extraInt) {
        TraceWeaver.i(65840);
        this.extraInt = extraInt;
        TraceWeaver.o(65840);
    }

    public void setImageUrl(String imageUrl) {
        TraceWeaver.i(65834);
        this.imageUrl = imageUrl;
        TraceWeaver.o(65834);
    }

    public void setLink(String link) {
        TraceWeaver.i(65836);
        this.link = link;
        TraceWeaver.o(65836);
    }

    public void setSource(int source) {
        TraceWeaver.i(65828);
        this.source = source;
        TraceWeaver.o(65828);
    }

    public void setTitle(String title) {
        TraceWeaver.i(65830);
        this.title = title;
        TraceWeaver.o(65830);
    }

    @Tag(5)
    private String extra;

    /**
     * extraInt, and source below, are primitive ints that default to 0. After decoding, an unset
     * value cannot be told apart from an explicit 0.
     */
    @Tag(6)
    private int extraInt;

    @Tag(3)
    private String imageUrl;

    @Tag(4)
    private String link;

    @Tag(7)
    private int source;

    @Tag(1)
    private String title;

    public IMSystemMsgDto() {
        TraceWeaver.i(65825);
        TraceWeaver.o(65825);
    }

    public String getContent() {
        TraceWeaver.i(65831);
        String content = this.content;
        TraceWeaver.o(65831);
        return content;
    }

    public String getExtra() {
        TraceWeaver.i(65837);
        String extra = this.extra;
        TraceWeaver.o(65837);
        return extra;
    }

    public int getExtraInt() {
        TraceWeaver.i(65839);
        int extraInt = this.extraInt;
        TraceWeaver.o(65839);
        return extraInt;
    }

    public String getImageUrl() {
        TraceWeaver.i(65833);
        String imageUrl = this.imageUrl;
        TraceWeaver.o(65833);
        return imageUrl;
    }

    public String getLink() {
        TraceWeaver.i(65835);
        String link = this.link;
        TraceWeaver.o(65835);
        return link;
    }

    public int getSource() {
        TraceWeaver.i(65827);
        int source = this.source;
        TraceWeaver.o(65827);
        return source;
    }

    public String getTitle() {
        TraceWeaver.i(65829);
        String title = this.title;
        TraceWeaver.o(65829);
        return title;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65826);
        // Strings are wrapped in single quotes and ints are not, and a null string shows as
        // 'null'. For example, title "Hi" with everything else unset gives
        // IMSystemMsgDto{title='Hi', content='null', imageUrl='null', link='null', extra='null',
        // extraInt=0, source=0}.
        String result = "IMSystemMsgDto{title='" + this.title + "'" + ", content='" + this.content + "'" + ", imageUrl='" + this.imageUrl + "'" + ", link='" + this.link + "'" + ", extra='" + this.extra + "'" + ", extraInt=" + this.extraInt + ", source=" + this.source + "}";
        TraceWeaver.o(65826);
        return result;
    }
}
