/*
 * Implements ViewBinding with getRoot typed as GreyscaleConstraintLayout, narrowing the
 * interface's View return; rootView is read into a local between two TraceWeaver calls that share
 * one number.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.feature.gray.GreyscaleConstraintLayout;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private GreyscaleConstraintLayout rootView;

    @Override
    @NonNull
    public GreyscaleConstraintLayout getRoot() {
      TraceWeaver.i(126009);
      GreyscaleConstraintLayout r = rootView;
      TraceWeaver.o(126009);
      return r;
    }
}
