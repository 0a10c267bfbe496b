/*
 * View-binding holder with a RelativeLayout root; getRoot hands back the rootView field as
 * RelativeLayout, narrowing ViewBinding's View type, bracketed by TraceWeaver.i and TraceWeaver.o.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class AssignmentHeaderGradeLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        TraceWeaver.i(107982);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(107982);
        return relativeLayout;
    }
}
