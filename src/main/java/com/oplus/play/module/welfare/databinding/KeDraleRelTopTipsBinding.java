/*
 * FrameLayout root exposed through ViewBinding; the class holds just this field.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class KeDraleRelTopTipsBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * Returns rootView unchanged, between paired TraceWeaver calls with one shared id.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(109843);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(109843);
        return frameLayout;
    }
}
