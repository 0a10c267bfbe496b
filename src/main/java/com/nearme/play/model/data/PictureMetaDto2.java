/*
 * Holds a picture's URL and pixel size, ignoring null sizes.
 */
package com.nearme.play.model.data;

public class PictureMetaDto2 {

    private String picUrl;
    private int height;
    private int width;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * A null height is ignored, so the field keeps its previous value, 0 if never set; setWidth
     * behaves the same.
     */
    public void setHeight(Integer height) {
        if (height == null) {
            return;
        }
        this.height = height;
    }

    public void setWidth(Integer width) {
        if (width == null) {
            return;
        }
        this.width = width;
    }

    @Override
    public String toString() {
        return "QGPictureMetaDto{" +
                "picUrl='" + picUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
