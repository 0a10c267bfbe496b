/*
 * Exposes a FrameLayout as the root of a view binding through getRoot, the class's one method.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityOneClickAndLaunchGameBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    /**
     * Holds the field in a local so the trace exit call sits between the read and the return.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(126139);
        FrameLayout obj = rootView;
        TraceWeaver.o(126139);
        return obj;
    }
}
