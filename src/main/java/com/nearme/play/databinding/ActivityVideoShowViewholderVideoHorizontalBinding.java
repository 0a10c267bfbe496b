/*
 * Supplies the FrameLayout root for the ViewBinding contract through getRoot, bracketed by
 * TraceWeaver calls.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityVideoShowViewholderVideoHorizontalBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    /**
     * The field read goes into a local so TraceWeaver.o runs between the read and the return.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(126247);
        FrameLayout obj = rootView;
        TraceWeaver.o(126247);
        return obj;
    }
}
