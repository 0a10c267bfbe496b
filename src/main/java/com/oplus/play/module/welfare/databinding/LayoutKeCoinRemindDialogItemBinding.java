/*
 * Stores a RelativeLayout as the layout root and returns it through ViewBinding's getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LayoutKeCoinRemindDialogItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;
    /**
     * Reads the root into a local so that the trace exit is recorded before the value is handed
     * back.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(109894);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(109894);
        return relativeLayout;
    }
}
