/*
 * Describes one media item as a protostuff message: ints for id, type, size type, duration, height
 * and width, two URL strings, a long app id and a nested GameDto. It has no parent class, so tags
 * 1 to 10 make up the whole message. Each accessor only copies a value in or out between paired
 * TraceWeaver.i/o calls, and toString prints all ten fields.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class MediaDto {
    /**
     * Most fields are primitives, so an unset id, type, size type, duration, height or width reads
     * as 0. Only the two strings and gameDto can be null.
     */
    @Tag(1)
    private int id;

    @Tag(2)
    private int mediaType;

    @Tag(3)
    private int sizeType;

    @Tag(4)
    private String mediaUrl;

    @Tag(5)
    private String mediaPicUrl;

    /**
     * Unlike the int fields, appId is a primitive long; an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    @Tag(6)
    private long appId;

    @Tag(7)
    private int duration;

    /**
     * Holds a reference to a GameDto rather than a copy; setGameDto(null) clears it.
     */
    @Tag(8)
    private GameDto gameDto;

    /**
     * height and width are stored as given, with no check on sign or range, and nothing keeps them
     * consistent with sizeType.
     */
    @Tag(9)
    private int height;

    @Tag(10)
    private int width;

    public void setAppId(long appId) {
        TraceWeaver.i(56475);
        this.appId = appId;
        TraceWeaver.o(56475);
    }

    public void setDuration(int duration) {
        TraceWeaver.i(56479);
        this.duration = duration;
        TraceWeaver.o(56479);
    }

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(56484);
        this.gameDto = gameDto;
        TraceWeaver.o(56484);
    }

    public void setHeight(int height) {
        TraceWeaver.i(56487);
        this.height = height;
        TraceWeaver.o(56487);
    }

    public void setId(int id) {
        TraceWeaver.i(56458);
        this.id = id;
        TraceWeaver.o(56458);
    }

    public void setMediaPicUrl(String mediaPicUrl) {
        TraceWeaver.i(56473);
        this.mediaPicUrl = mediaPicUrl;
        TraceWeaver.o(56473);
    }

    public void setMediaType(int mediaType) {
        TraceWeaver.i(56461);
        this.mediaType = mediaType;
        TraceWeaver.o(56461);
    }

    public void setMediaUrl(String mediaUrl) {
        TraceWeaver.i(56471);
        this.mediaUrl = mediaUrl;
        TraceWeaver.o(56471);
    }

    public void setSizeType(int sizeType) {
        TraceWeaver.i(56464);
        this.sizeType = sizeType;
        TraceWeaver.o(56464);
    }

    public void setWidth(int width) {
        TraceWeaver.i(56492);
        this.width = width;
        TraceWeaver.o(56492);
    }

    /**
     * Leaves every primitive at its default 0 and every reference null; callers fill the object
     * through the setters.
     */
    public MediaDto() {
        TraceWeaver.i(56455);
        TraceWeaver.o(56455);
    }

    public long getAppId() {
        TraceWeaver.i(56474);
        long appId = this.appId;
        TraceWeaver.o(56474);
        return appId;
    }

    public int getDuration() {
        TraceWeaver.i(56476);
        int duration = this.duration;
        TraceWeaver.o(56476);
        return duration;
    }

    public GameDto getGameDto() {
        TraceWeaver.i(56482);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(56482);
        return gameDto;
    }

    public int getHeight() {
        TraceWeaver.i(56486);
        int height = this.height;
        TraceWeaver.o(56486);
        return height;
    }

    public int getId() {
        TraceWeaver.i(56457);
        int id = this.id;
        TraceWeaver.o(56457);
        return id;
    }

    public String getMediaPicUrl() {
        TraceWeaver.i(56472);
        String mediaPicUrl = this.mediaPicUrl;
        TraceWeaver.o(56472);
        return mediaPicUrl;
    }

    public int getMediaType() {
        TraceWeaver.i(56460);
        int mediaType = this.mediaType;
        TraceWeaver.o(56460);
        return mediaType;
    }

    public String getMediaUrl() {
        TraceWeaver.i(56468);
        String mediaUrl = this.mediaUrl;
        TraceWeaver.o(56468);
        return mediaUrl;
    }

    public int getSizeType() {
        TraceWeaver.i(56463);
        int sizeType = this.sizeType;
        TraceWeaver.o(56463);
        return sizeType;
    }

    public int getWidth() {
        TraceWeaver.i(56490);
        int width = this.width;
        TraceWeaver.o(56490);
        return width;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56493);
        // The two URLs are single-quoted and every other field prints bare. For example, id 7,
        // mediaType 1 and a null mediaUrl give "MediaDto{id=7, mediaType=1, ..., mediaUrl='null',
        // ...}". gameDto prints through its own toString.
        String result = "MediaDto{id=" + this.id + ", mediaType=" + this.mediaType + ", sizeType=" + this.sizeType + ", mediaUrl='" + this.mediaUrl + "', mediaPicUrl='" + this.mediaPicUrl + "', appId=" + this.appId + ", duration=" + this.duration + ", gameDto=" + this.gameDto + ", height=" + this.height + ", width=" + this.width + '}';
        TraceWeaver.o(56493);
        return result;
    }
}
