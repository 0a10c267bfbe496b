/*
 * Returns the root TextView of a view binding from getRoot, enclosing the field read in
 * TraceWeaver.i and TraceWeaver.o calls with one shared numeric tag.
 */
package com.nearme.play.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class UpdataTitleLayoutBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        TraceWeaver.i(128242);
        TextView textView = this.rootView;
        TraceWeaver.o(128242);
        return textView;

    }
}
