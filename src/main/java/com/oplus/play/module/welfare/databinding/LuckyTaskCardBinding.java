/*
 * Holds a FrameLayout root and satisfies ViewBinding through getRoot alone.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LuckyTaskCardBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * Returns the stored root; both trace markers use the same id.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(109986);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(109986);
        return frameLayout;
    }
}
