/*
 * Gives the binding's LinearLayout root to callers through getRoot, traced under 126180 on entry
 * and exit.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityRecommendListBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    /**
     * The local holds the read so that TraceWeaver.o can be called before the return.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        TraceWeaver.i(126180);
        LinearLayout obj = rootView;
        TraceWeaver.o(126180);
        return obj;
    }
}
