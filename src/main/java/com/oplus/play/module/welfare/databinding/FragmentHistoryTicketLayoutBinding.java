/*
 * Provides the FrameLayout root of a layout to ViewBinding users; no child views are kept.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentHistoryTicketLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    /**
     * The TraceWeaver entry and exit calls share one id, so the trace records just this field
     * read.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(109061);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(109061);
        return frameLayout;
    }
}
