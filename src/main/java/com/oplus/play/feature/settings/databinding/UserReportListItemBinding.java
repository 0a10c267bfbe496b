/*
 * Implements ViewBinding for a layout whose root is a LinearLayout, with no child fields. getRoot
 * returns rootView between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class UserReportListItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(91933);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(91933);
        return linearLayout;
    }
}
