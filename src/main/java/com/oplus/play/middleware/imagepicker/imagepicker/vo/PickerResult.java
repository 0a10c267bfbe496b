/*
 * Tracks the images picked, in pick order, bounded by the limit of the PickerOption it was built
 * with. addSelected and removeSelected change the selection, while isSelected and the getters read
 * it. The object is serializable so it can be put in an Intent extra and read back by
 * parseFromIntent. Every early return calls TraceWeaver.o with the same id as the opening
 * TraceWeaver.i, so each entry is paired with an exit.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PickerResult implements Serializable {
    private final LinkedList<ImageItem> mSelectedImage;
    private final PickerOption mOption;

    public PickerResult(PickerOption option) {
        TraceWeaver.i(95736);
        mSelectedImage = new LinkedList<ImageItem>();
        mOption = option;
        // A null option is rejected at once, since addSelected needs its limit on every call.
        if (mOption == null) {
            IllegalArgumentException e = new IllegalArgumentException("PickerResult:param option is null");
            TraceWeaver.o(95736);
            throw e;
        }
        TraceWeaver.o(95736);
    }

    public static PickerResult parseFromIntent(Intent intent) {
        TraceWeaver.i(95765);
        PickerResult result = null;
        do {
            if (intent == null) {
                break;
            }
            if (!intent.hasExtra("pik_res")) {
                break;
            }
            Serializable serializable = intent.getSerializableExtra("pik_res");
            if (serializable == null) {
                break;
            }

            if (serializable instanceof PickerResult) {
                result = (PickerResult) serializable;
            }
        } while (false);

        TraceWeaver.o(95765);
        return result;
    }

    public boolean addSelected(ImageItem info) {
        TraceWeaver.i(95754);
        do {
            if (info == null) {
                TraceWeaver.o(95754);
                return false;
            }

            // Under singleMode the limit is 1: the first add succeeds, and a second returns false
            // until removeSelected frees the slot.
            if (mSelectedImage.size() >= mOption.getLimit()) {
                TraceWeaver.o(95754);
                return false;
            }

            // Duplicates aren't filtered here, so adding the same item twice takes two slots.
            mSelectedImage.add(info);
        } while (false);

        TraceWeaver.o(95754);
        return true;
    }

    public void removeSelected(ImageItem info) {
        TraceWeaver.i(95760);
        do {
            if (info == null) {
                TraceWeaver.o(95760);
                return;
            }
            // LinkedList.remove(Object) drops only the first matching entry and does nothing if
            // none matches.
            mSelectedImage.remove(info);
        } while (false);

        TraceWeaver.o(95760);
    }

    public PickerOption getPickerOption() {
        TraceWeaver.i(95757);
        PickerOption pickerOption = mOption;
        TraceWeaver.o(95757);
        return pickerOption;
    }

    public List<ImageItem> getSelectedImage() {
        TraceWeaver.i(95742);
        // A fresh copy in pick order, so callers can't change the selection through it.
        List<ImageItem> selectedImage = new ArrayList<>(mSelectedImage);
        TraceWeaver.o(95742);
        return selectedImage;
    }

    public int getSelectedSize() {
        TraceWeaver.i(95747);
        int selectedSize = mSelectedImage.size();
        TraceWeaver.o(95747);
        return selectedSize;
    }

    public boolean isSelected(ImageItem info) {
        TraceWeaver.i(95750);
        boolean result = false;
        do {
            if (info == null) {
                TraceWeaver.o(95750);
                return false;
            }

            // Membership relies on ImageItem.equals, which matches by path.
            result = mSelectedImage.contains(info);
        } while (false);

        TraceWeaver.o(95750);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(95773);
        String desc = "PickerResult{" +
                "mOption=" + mOption +
                ", mSelectedImage=" + mSelectedImage +
                '}';
        TraceWeaver.o(95773);
        return desc;
    }
}
