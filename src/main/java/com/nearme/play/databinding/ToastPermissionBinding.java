/*
 * Returns the root FrameLayout of a view binding from getRoot, bracketing the field read with
 * TraceWeaver.i and TraceWeaver.o calls that carry one shared numeric tag.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ToastPermissionBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(128233);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(128233);
        return frameLayout;

    }
}
