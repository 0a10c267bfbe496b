/*
 * FrameLayout-rooted ViewBinding with a single field, accessed through getRoot alone.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentMartTicketBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * Returns rootView; the paired TraceWeaver calls with one shared id enclose nothing but that
     * read.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(109250);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(109250);
        return frameLayout;
    }
}
