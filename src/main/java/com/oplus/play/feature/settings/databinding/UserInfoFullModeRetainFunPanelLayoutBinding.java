/*
 * Implements ViewBinding whose root is a LinearLayout, exposing no children. getRoot reads
 * rootView inside TraceWeaver.i and TraceWeaver.o calls that use the same number.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class UserInfoFullModeRetainFunPanelLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(91834);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(91834);
        return linearLayout;
    }
}
