/*
 * Holds a LinearLayout root view and returns it unchanged from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class EventAreaListFooterBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // One number pairs the entry and exit trace calls around the read of rootView.
        TraceWeaver.i(126966);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126966);
        return linearLayout;
    }
}
