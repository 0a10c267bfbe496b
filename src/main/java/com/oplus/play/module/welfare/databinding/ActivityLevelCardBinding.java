/*
 * View-binding holder whose root is a CustomCardView; getRoot returns the stored rootView field,
 * narrowing ViewBinding's View return type, between paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.common.widget.cardview.CustomCardView;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityLevelCardBinding implements ViewBinding {
    @NonNull
    private CustomCardView rootView;

    @NonNull
    @Override
    public CustomCardView getRoot() {
        TraceWeaver.i(107399);
        CustomCardView customCardView = this.rootView;
        TraceWeaver.o(107399);
        return customCardView;
    }
}
