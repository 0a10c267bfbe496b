/*
 * Returns the FrameLayout kept in rootView from ViewBinding's getRoot, bracketed by trace calls
 * under 126231.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityVideoBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    /**
     * The local copy lets TraceWeaver.o run after the field read and before the return.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(126231);
        FrameLayout obj = rootView;
        TraceWeaver.o(126231);
        return obj;
    }
}
