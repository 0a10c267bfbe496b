/*
 * Holds a RelativeLayout root view and hands it back through getRoot for the ViewBinding
 * interface.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogUserinfoHeadHallBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The i and o trace calls carry the same number, so the read is traced as one section.
        TraceWeaver.i(126874);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126874);
        return relativeLayout;
    }
}
