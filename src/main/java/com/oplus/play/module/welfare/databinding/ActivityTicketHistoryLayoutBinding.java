/*
 * View-binding holder with a LinearLayout root; getRoot returns the rootView field typed as
 * LinearLayout rather than View, bracketed by paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityTicketHistoryLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        TraceWeaver.i(107625);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(107625);
        return linearLayout;
    }
}
