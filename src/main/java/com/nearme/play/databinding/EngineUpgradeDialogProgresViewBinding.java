/*
 * Keeps a LinearLayout as the root view and returns it from getRoot for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class EngineUpgradeDialogProgresViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The trace calls carry matching numbers and finish before the stored root is handed back.
        TraceWeaver.i(126956);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126956);
        return linearLayout;
    }
}
