/*
 * Implements ViewBinding for a layout rooted in a FrameLayout, with no child fields. getRoot
 * returns rootView inside TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class StorageSettingActivityListBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(91534);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(91534);
        return frameLayout;
    }
}
