/*
 * ViewBinding whose root is typed as FrameLayout; getRoot reads the private rootView field between
 * TraceWeaver.i and TraceWeaver.o calls that use one number.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityGameBackGuidBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
      TraceWeaver.i(125893);
      FrameLayout r = rootView;
      TraceWeaver.o(125893);
      return r;
    }
  }
