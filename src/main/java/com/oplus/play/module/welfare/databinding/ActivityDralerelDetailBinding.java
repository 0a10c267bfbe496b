/*
 * View-binding holder whose root is a RelativeLayout; getRoot returns the stored rootView field,
 * narrowing ViewBinding's View return type, between paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityDralerelDetailBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        TraceWeaver.i(107070);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(107070);
        return relativeLayout;
    }
}
