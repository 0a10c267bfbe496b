/*
 * Provides a LinearLayout root to ViewBinding users and stores no other view references.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ItemTopIntegralBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    /**
     * Entry and exit TraceWeaver markers share one id around this single field read.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(109798);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(109798);
        return linearLayout;
    }
}
