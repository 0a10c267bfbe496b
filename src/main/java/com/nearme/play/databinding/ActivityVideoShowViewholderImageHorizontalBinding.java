/*
 * Implements ViewBinding with a getRoot that returns its stored RelativeLayout, wrapping the read
 * in TraceWeaver calls.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityVideoShowViewholderImageHorizontalBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    /**
     * Reads the field into a local so the trace exit is recorded after the access and before
     * returning.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {

        TraceWeaver.i(126237);
        RelativeLayout obj = rootView;
        TraceWeaver.o(126237);
        return obj;
    }
}
