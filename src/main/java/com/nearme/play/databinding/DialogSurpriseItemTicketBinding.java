/*
 * Holds a LinearLayout root view and returns it unchanged from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogSurpriseItemTicketBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The trace calls are paired by number and the exit call runs before the value is
        // returned.
        TraceWeaver.i(126851);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126851);
        return linearLayout;
    }
}
