/*
 * ViewBinding over a QgShadowCardView root; because getRoot is declared with that type, callers
 * get the card view directly.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class ItemCoinDetailGameRootBinding implements ViewBinding {
    @NonNull
    private QgShadowCardView rootView;
    /**
     * Fetches rootView into a local, logs the trace exit, and returns the card view.
     */
    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(109417);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(109417);
        return qgShadowCardView;
    }
}
