/*
 * Implements ViewBinding with a RelativeLayout root; getRoot copies rootView to a local so that
 * TraceWeaver.o can run after the read and before returning.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityAvatarBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      TraceWeaver.i(125613);
      RelativeLayout r = rootView;
      TraceWeaver.o(125613);
      return r;
    }
}
