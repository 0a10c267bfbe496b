/*
 * Wraps a LinearLayout root view and exposes it through getRoot.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DrawerMenuMainBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Matching trace numbers pair entry with exit; the exit call comes before the stored view
        // is returned.
        TraceWeaver.i(126882);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126882);
        return linearLayout;
    }
}
