/*
 * Implements ViewBinding, narrowing getRoot to LinearLayout; rootView is read between
 * TraceWeaver.i and TraceWeaver.o calls that use one shared number.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityGameTrackBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
      TraceWeaver.i(125940);
      LinearLayout r = rootView;
      TraceWeaver.o(125940);
      return r;
    }
}
