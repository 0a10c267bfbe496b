/*
 * FrameLayout-rooted binding with one field, exposed through the ViewBinding contract.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LuckyTaskItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * Logs trace entry, reads rootView, logs trace exit, then returns the view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(110027);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(110027);
        return frameLayout;
    }
}
