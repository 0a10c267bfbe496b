/*
 * Holds an image URL with Integer width and height, serialized by protostuff under tags 1 to 3.
 * The setters store values as given, so null, zero or negative sizes all pass through, and nothing
 * ties the width and height to the image at the URL.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PictureMetaDto {
    /**
     * 图片地址
     */
    @Tag(1)
    private String picUrl;

    /**
     * 宽
     */
    @Tag(2)
    private Integer width;

    /**
     * 高
     */
    @Tag(3)
    private Integer height;

    public void setHeight(Integer height) {
        TraceWeaver.i(68406);
        this.height = height;
        TraceWeaver.o(68406);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(68402);
        this.picUrl = picUrl;
        TraceWeaver.o(68402);
    }

    public void setWidth(Integer width) {
        TraceWeaver.i(68404);
        this.width = width;
        TraceWeaver.o(68404);
    }

    public PictureMetaDto() {
        TraceWeaver.i(68400);
        TraceWeaver.o(68400);
    }

    /**
     * Returns null if the height was never set, so check both getters before computing an aspect
     * ratio.
     */
    public Integer getHeight() {
        TraceWeaver.i(68405);
        Integer height = this.height;
        TraceWeaver.o(68405);
        return height;
    }

    public String getPicUrl() {
        TraceWeaver.i(68401);
        String picUrl = this.picUrl;
        TraceWeaver.o(68401);
        return picUrl;
    }

    public Integer getWidth() {
        TraceWeaver.i(68403);
        Integer width = this.width;
        TraceWeaver.o(68403);
        return width;
    }

    /**
     * Output begins PictureMetaInfo{ and quotes only the URL; a.png at 720 by 1280 gives
     * PictureMetaInfo{picUrl='a.png', width=720, height=1280}, and unset sizes print as null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(68407);
        StringBuilder sb = new StringBuilder("PictureMetaInfo{picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(68407);
        return result;
    }
}
