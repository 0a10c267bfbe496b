/*
 * Holds a RelativeLayout root and satisfies ViewBinding by returning it from getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class GoldHeadViewLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * The root is copied to a local first, so the trace exit is logged before the method returns.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(109301);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(109301);
        return relativeLayout;
    }
}
