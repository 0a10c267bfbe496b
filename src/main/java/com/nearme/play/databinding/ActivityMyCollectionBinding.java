/*
 * Gives callers the LinearLayout root of a view binding through getRoot, its only method.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityMyCollectionBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    /**
     * Reads the field into a local first, so the trace exit runs after the read and before the
     * return.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {

        TraceWeaver.i(126085);
        LinearLayout obj = rootView;
        TraceWeaver.o(126085);
        return obj;
    }
}
