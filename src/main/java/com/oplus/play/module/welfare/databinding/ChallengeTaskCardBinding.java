/*
 * View-binding holder whose root is a LinearLayout; getRoot returns the stored rootView field,
 * narrowing ViewBinding's View return type, between paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ChallengeTaskCardBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        TraceWeaver.i(108225);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(108225);
        return linearLayout;
    }
}
