/*
 * Describes how many images a picker may select: mode 1 allows exactly one, and mode 2 allows up
 * to a caller-given limit. Instances come only from the two factory methods. They travel through
 * an Intent as a Serializable extra, which parseFromIntent reads back.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;

public class PickerOption implements Serializable {
    private int selectMode;
    private int imageLimit;

    private PickerOption(int selectMode, int imageLimit) {
        TraceWeaver.i(95699);
        this.selectMode = selectMode;
        this.imageLimit = imageLimit;
        TraceWeaver.o(95699);
    }

    public static PickerOption parseFromIntent(Intent intent) {
        TraceWeaver.i(95711);
        PickerOption result = null;
        // The do/while(false) block lets each failed check break out to the shared exit, so a null
        // intent, a missing extra or a wrong type all yield null.
        do {
            if (intent == null) {
                break;
            }
            if (!intent.hasExtra("pik_opt")) {
                break;
            }
            Serializable serializable = intent.getSerializableExtra("pik_opt");
            if (serializable == null) {
                break;
            }
            if (serializable instanceof PickerOption) {
                result = (PickerOption) serializable;
            }
        } while (false);

        TraceWeaver.o(95711);
        return result;
    }

    public static PickerOption multipleMode(int limit) {
        TraceWeaver.i(95704);
        // The limit is not checked. With zero or a negative value, PickerResult.addSelected can
        // never accept an image.
        PickerOption pickerOption = new PickerOption(2, limit);
        TraceWeaver.o(95704);
        return pickerOption;
    }

    public static PickerOption singleMode() {
        TraceWeaver.i(95701);
        PickerOption pickerOption = new PickerOption(1, 1);
        TraceWeaver.o(95701);
        return pickerOption;
    }

    public int getLimit() {
        TraceWeaver.i(95709);
        // Single mode reports 1 whatever imageLimit holds, while multipleMode(9) reports 9.
        int limit = isSingleMode()?1:imageLimit;
        TraceWeaver.o(95709);
        return limit;
    }

    public boolean isSingleMode() {
        TraceWeaver.i(95706);
        boolean result = selectMode == 1;
        TraceWeaver.o(95706);
        return result;
    }
}
