/*
 * Implements ViewBinding around a COUICardListSelectedItemLayout root and exposes no child views.
 * getRoot returns the stored rootView field between TraceWeaver.i and TraceWeaver.o calls that
 * share one number.
 */
package com.oplus.play.feature.settings.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.dalreren.perftest.trace.TraceWeaver;

public final class LoadingPreferenceLayoutBinding implements ViewBinding {
    @NonNull
    private COUICardListSelectedItemLayout rootView;

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        TraceWeaver.i(91286);
        COUICardListSelectedItemLayout root = this.rootView;
        TraceWeaver.o(91286);
        return root;
    }
}
