package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import java.io.Serializable;

/**
 * 一张本地图片：名称、地址（content uri）、字节大小、宽高、类型与修改时间
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public ImageItem(String name, String path, long size, int width, int height, String mimeType, long addTime) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
    }

    /**
     * 同一地址即同一张图片，重新扫描得到的对象也能匹配已选中的图片
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        return path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
