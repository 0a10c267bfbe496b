/*
 * Wraps a list of MediaDto as a card, with one tag-51 field, a setter, a getter and a toString,
 * each wrapped in paired TraceWeaver.i/o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MediaCardDto extends BaseCardDto {
    @Tag(51)
    private List<MediaDto> mediaList;

    public void setMediaList(List<MediaDto> mediaList) {
        TraceWeaver.i(68398);
        this.mediaList = mediaList;
        TraceWeaver.o(68398);
    }

    @Override
    public String toString() {
        TraceWeaver.i(68399);
        // Puts the parent's toString output inside the braces right after the list, so the text
        // holds both this field and whatever BaseCardDto prints.
        String result = "MediaCardDto{mediaList=" + this.mediaList + super.toString() + '}';
        TraceWeaver.o(68399);
        return result;
    }

    public MediaCardDto() {
        TraceWeaver.i(68396);
        TraceWeaver.o(68396);
    }

    public List<MediaDto> getMediaList() {
        TraceWeaver.i(68397);
        List<MediaDto> mediaList = this.mediaList;
        TraceWeaver.o(68397);
        return mediaList;
    }
}
