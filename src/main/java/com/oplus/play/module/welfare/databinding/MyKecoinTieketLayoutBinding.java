/*
 * Keeps a LinearLayout as the layout root and exposes it through ViewBinding.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MyKecoinTieketLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    /**
     * Returns rootView as read, with paired TraceWeaver calls sharing one id around the access.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(110201);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(110201);
        return linearLayout;
    }
}
