/*
 * Implements ViewBinding, narrowing getRoot to FrameLayout; the read of rootView sits between
 * TraceWeaver.i and TraceWeaver.o calls with one shared number.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityFeedbackGuidePageBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
      TraceWeaver.i(125819);
      FrameLayout r = rootView;
      TraceWeaver.o(125819);
      return r;
    }
}
