/*
 * Wraps a RelativeLayout root for ViewBinding callers; the single field is reached only through
 * getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentGoldAssignmentBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Copies rootView into a local so the TraceWeaver exit call runs before the value is returned.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(108988);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(108988);
        return relativeLayout;
    }
}
