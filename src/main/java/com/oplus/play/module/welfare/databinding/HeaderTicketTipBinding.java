/*
 * Binding whose root is a TopTipView, a custom view type rather than a plain layout container,
 * exposed through ViewBinding.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.myproperty.TopTipView;

public final class HeaderTicketTipBinding implements ViewBinding {
    @NonNull
    private TopTipView rootView;
    /**
     * Declares the narrower TopTipView return type, so callers need no cast to use its methods.
     */
    @Override
    @NonNull
    public TopTipView getRoot() {
        TraceWeaver.i(109386);
        TopTipView topTipView = this.rootView;
        TraceWeaver.o(109386);
        return topTipView;
    }
}
