/*
 * Wraps a ScrollView root view and returns it from the ViewBinding getRoot method.
 */
package com.nearme.play.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogUpgradeLayoutBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        // The entry and exit trace calls share one number and enclose only the read of the field.
        TraceWeaver.i(126869);
        ScrollView scrollView = this.rootView;
        TraceWeaver.o(126869);
        return scrollView;
    }
}
