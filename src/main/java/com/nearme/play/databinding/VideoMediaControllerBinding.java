package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Returns the root RelativeLayout of a view binding from getRoot, bracketing the single field read
 * with TraceWeaver.i and TraceWeaver.o calls that carry one shared numeric tag.
 */
public final class VideoMediaControllerBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(128309);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(128309);
        return relativeLayout;

    }
}
