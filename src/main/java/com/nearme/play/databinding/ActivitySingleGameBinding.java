/*
 * Returns its root from getRoot typed as a plain View, so any view type can be held.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivitySingleGameBinding implements ViewBinding {

    @NonNull
    private View rootView;

    /**
     * Reads the field into a local, records the trace exit, then returns the local.
     */
    @NonNull
    @Override
    public View getRoot() {
        TraceWeaver.i(126186);
        View obj = rootView;
        TraceWeaver.o(126186);
        return obj;
    }
}
