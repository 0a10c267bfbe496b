/*
 * Provides the LinearLayout root of a view binding through getRoot, with TraceWeaver enter and
 * exit calls.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityStatementDialogBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    /**
     * The value is read into a local before TraceWeaver.o, so the exit follows the access.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        TraceWeaver.i(126198);
        LinearLayout obj = rootView;
        TraceWeaver.o(126198);
        return obj;
    }
}
