/*
 * Returns the root TabWidget of a view binding from getRoot, wrapping the field read in
 * TraceWeaver.i and TraceWeaver.o calls that use one shared tag.
 */
package com.nearme.play.databinding;

import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class TabWidgetBinding implements ViewBinding {
    @NonNull
    private TabWidget rootView;

    @Override
    @NonNull
    public TabWidget getRoot() {
        TraceWeaver.i(128216);
        TabWidget tabWidget = this.rootView;
        TraceWeaver.o(128216);
        return tabWidget;

    }
}
