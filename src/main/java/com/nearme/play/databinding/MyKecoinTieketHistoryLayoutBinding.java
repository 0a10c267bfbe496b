/*
 * Exposes the root LinearLayout of a layout through the ViewBinding interface; getRoot returns the
 * stored rootView field, and the class holds no other views or logic.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MyKecoinTieketHistoryLayoutBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127905);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(127905);
        return linearLayout;
    }

}
