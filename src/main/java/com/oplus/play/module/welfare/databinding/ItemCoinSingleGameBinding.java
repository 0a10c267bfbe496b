/*
 * Holds a QgShadowCardView as the layout root and hands it to ViewBinding callers through getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class ItemCoinSingleGameBinding implements ViewBinding {
    @NonNull
    private QgShadowCardView rootView;
    /**
     * The covariant return type lets callers use QgShadowCardView methods on the result without
     * casting.
     */
    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(109521);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(109521);
        return qgShadowCardView;
    }
}
