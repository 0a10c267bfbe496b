/*
 * LinearLayout-rooted ViewBinding holding only that root view.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ItemGoldDetailBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    /**
     * Copies the root into a local, logs the trace exit, and returns that same reference.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(109743);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(109743);
        return linearLayout;
    }
}
