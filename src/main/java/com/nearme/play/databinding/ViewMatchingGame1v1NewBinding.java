package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Hands out the root View of a view binding through getRoot, with the field read enclosed by
 * TraceWeaver.i and TraceWeaver.o calls sharing one tag.
 */
public final class ViewMatchingGame1v1NewBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        TraceWeaver.i(128334);
        View view = this.rootView;
        TraceWeaver.o(128334);
        return view;

    }
}
