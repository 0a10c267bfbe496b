/*
 * Wraps a RelativeLayout root view and exposes it to callers through the ViewBinding getRoot
 * method.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyDetailTransitionHeaderBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Trace entry and exit share one number; the exit call precedes the return of the root.
        TraceWeaver.i(127032);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127032);
        return relativeLayout;
    }
}
