/*
 * Exposes a RelativeLayout root to ViewBinding callers; no child views are referenced.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MarketBannerBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Copies rootView to a local between TraceWeaver entry and exit markers and returns it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(110084);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(110084);
        return relativeLayout;
    }
}
