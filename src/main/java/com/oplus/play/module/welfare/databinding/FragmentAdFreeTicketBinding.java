/*
 * Exposes a RelativeLayout root through the ViewBinding contract; the class holds no other views
 * or state.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentAdFreeTicketBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Reads rootView once and returns it between TraceWeaver entry and exit calls that share one
     * id.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(108902);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(108902);
        return relativeLayout;
    }
}
