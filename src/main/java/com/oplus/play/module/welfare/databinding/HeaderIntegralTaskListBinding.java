/*
 * Implements ViewBinding with a LinearLayout root as its only stored view.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class HeaderIntegralTaskListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    /**
     * Reads rootView once between TraceWeaver entry and exit calls sharing one id, and returns it
     * unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(109344);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(109344);
        return linearLayout;
    }
}
