/*
 * Holds a RelativeLayout root view and hands it back through getRoot, as ViewBinding requires.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentGameDetailKeCoinFooterBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Entry and exit trace calls share one number and enclose only the read of rootView.
        TraceWeaver.i(127067);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127067);
        return relativeLayout;
    }
}
