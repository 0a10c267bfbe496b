/*
 * Exposes a LinearLayout root through ViewBinding; no child views are held.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ItemCoinGameBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    /**
     * Returns the stored root between matching TraceWeaver entry and exit markers.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(109472);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(109472);
        return linearLayout;
    }
}
