/*
 * Carries a copy of an image list, a starting index kept within that list, and a PickerOption, as
 * one serializable value.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewOption implements Serializable {

    private final List<ImageItem> mImageList;
    private int mCurPos = 0;
    private final PickerOption mPickerOption;

    public PreviewOption(List<ImageItem> imageList, int curPos, PickerOption pickerOption) {
        TraceWeaver.i(95811);
        mImageList = new ArrayList<ImageItem>();
        mImageList.addAll(imageList);
        // Clamps the index into range: with 5 images, 7 becomes 4 and -2 becomes 0. An empty list
        // gives 0 even though no item exists there.
        mCurPos = Math.max(0, Math.min(curPos, mImageList.size() - 1));
        mPickerOption = pickerOption;
        TraceWeaver.o(95811);
    }

    public int getCurPos() {
        TraceWeaver.i(95817);
        int curPos = mCurPos;
        TraceWeaver.o(95817);
        return curPos;
    }

    public List<ImageItem> getImageList() {
        TraceWeaver.i(95814);
        // Returns the internal copy, so edits made through it change this option.
        List<ImageItem> imageList = mImageList;
        TraceWeaver.o(95814);
        return imageList;
    }

    public PickerOption getPickerOption() {
        TraceWeaver.i(95815);
        PickerOption pickerOption = mPickerOption;
        TraceWeaver.o(95815);
        return pickerOption;
    }
}
