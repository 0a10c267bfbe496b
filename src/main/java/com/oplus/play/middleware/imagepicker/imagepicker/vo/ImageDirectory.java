/*
 * Holds one directory path together with its own copy of the image items found there, serializable
 * so it can be passed along as a value. Equality is decided by the path alone.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片目录
 */
public class ImageDirectory implements Serializable {
    private final String mDirPath;
    private final List<ImageItem> mImageList;

    /**
     * The items are copied into a new ArrayList, so later changes to the caller's list don't show
     * here. A null list makes addAll throw NullPointerException.
     */
    public ImageDirectory(String dirPath, List<ImageItem> imageInfoList) {
        TraceWeaver.i(95654);
        mDirPath = dirPath;
        mImageList = new ArrayList<ImageItem>();
        mImageList.addAll(imageInfoList);
        TraceWeaver.o(95654);
    }

    /**
     * 如果mDirPath相同，就认为相等
     */
    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(95665);
        if (o == null) {
            TraceWeaver.o(95665);
            return false;
        }
        // A null or empty path makes the object unequal to everything, itself included.
        if (o instanceof ImageDirectory && !TextUtils.isEmpty(mDirPath)) {
            boolean result = mDirPath.equals(((ImageDirectory) o).mDirPath);
            TraceWeaver.o(95665);
            return result;
        }
        TraceWeaver.o(95665);
        return false;
    }

    /**
     * @return 图片的目录路径
     */
    public String getDirPath() {
        TraceWeaver.i(95659);
        String dirPath = mDirPath;
        TraceWeaver.o(95659);
        return dirPath;
    }

    /**
     * @return 目录下的图片列表
     */
    public List<ImageItem> getImageList() {
        TraceWeaver.i(95662);
        // This is the internal list itself, so edits made through it change this directory.
        List<ImageItem> imageList = mImageList;
        TraceWeaver.o(95662);
        return imageList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(95669);
        String desc = "ImageDirectory|path=" + mDirPath + ", imageSize=" + mImageList.size();
        TraceWeaver.o(95669);
        return desc;
    }
}
