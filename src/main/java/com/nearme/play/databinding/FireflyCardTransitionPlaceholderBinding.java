/*
 * Holds a RoundFrameLayout as the root view and returns it from getRoot, narrowing the ViewBinding
 * return type to that class.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyCardTransitionPlaceholderBinding implements ViewBinding {
    @NonNull
    private RoundFrameLayout rootView;

    @Override
    @NonNull
    public RoundFrameLayout getRoot() {
        // Entry and exit trace calls use one number and enclose only the read of the field.
        TraceWeaver.i(127005);
        RoundFrameLayout roundFrameLayout = this.rootView;
        TraceWeaver.o(127005);
        return roundFrameLayout;
    }
}
