/*
 * Keeps a RelativeLayout as the layout root and exposes it through the ViewBinding getRoot
 * contract.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentKeDraleRelBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Marks entry and exit with TraceWeaver around a single read of rootView, then returns it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(109192);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(109192);
        return relativeLayout;
    }
}
