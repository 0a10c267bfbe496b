/*
 * View-binding holder with a RelativeLayout root; getRoot returns the rootView field typed as
 * RelativeLayout rather than View, bracketed by paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class AssignmentHeaderTitleLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        TraceWeaver.i(108054);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(108054);
        return relativeLayout;
    }
}
