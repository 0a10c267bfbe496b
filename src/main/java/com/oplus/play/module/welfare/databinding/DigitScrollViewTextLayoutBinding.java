/*
 * View-binding holder whose root is a single QgTextView; getRoot returns the stored rootView
 * field, narrowing ViewBinding's View return type, between paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class DigitScrollViewTextLayoutBinding implements ViewBinding {
    @NonNull
    private QgTextView rootView;

    @NonNull
    @Override
    public QgTextView getRoot() {
        TraceWeaver.i(108401);
        QgTextView qgTextView = this.rootView;
        TraceWeaver.o(108401);
        return qgTextView;
    }
}
