/*
 * Binding holder whose only member is a RelativeLayout root, handed out through ViewBinding's
 * getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentIntegralCardTaskListBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Returns rootView without modifying it; the read is framed by paired TraceWeaver calls with
     * the same id.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(109106);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(109106);
        return relativeLayout;
    }
}
