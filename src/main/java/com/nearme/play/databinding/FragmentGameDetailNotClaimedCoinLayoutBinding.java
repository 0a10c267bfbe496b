/*
 * Keeps a RelativeLayout as the root view and returns it from getRoot, with the return type
 * narrowed to RelativeLayout.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentGameDetailNotClaimedCoinLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The paired trace calls carry the same number; the exit is logged before returning.
        TraceWeaver.i(127073);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127073);
        return relativeLayout;
    }
}
