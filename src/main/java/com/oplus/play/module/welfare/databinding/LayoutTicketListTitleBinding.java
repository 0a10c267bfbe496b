/*
 * ViewBinding implementation whose only state is a FrameLayout root view.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LayoutTicketListTitleBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * A single read of rootView, framed by matching TraceWeaver entry and exit calls.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(109936);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(109936);
        return frameLayout;
    }
}
