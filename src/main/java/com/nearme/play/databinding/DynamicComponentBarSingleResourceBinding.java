/*
 * Holds a LinearLayout root view and hands it back from the ViewBinding getRoot method.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DynamicComponentBarSingleResourceBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The entry and exit trace calls are paired by number, and the exit runs before the
        // return.
        TraceWeaver.i(126920);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126920);
        return linearLayout;
    }
}
