/*
 * ViewBinding whose getRoot returns the private DrawerLayout rootView, copied to a local so
 * TraceWeaver.o runs after the read and before the return.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityMainTestBinding implements ViewBinding {
    @NonNull
    private DrawerLayout rootView;

    @Override
    @NonNull
    public DrawerLayout getRoot() {
      TraceWeaver.i(126021);
      DrawerLayout r = rootView;
      TraceWeaver.o(126021);
      return r;
    }
}
