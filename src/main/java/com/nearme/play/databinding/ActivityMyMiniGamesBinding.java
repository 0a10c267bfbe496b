/*
 * Implements ViewBinding by handing back its stored LinearLayout root from getRoot, traced under
 * 126096.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityMyMiniGamesBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    /**
     * The read goes into a local so that TraceWeaver.o can run between the read and the return.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        TraceWeaver.i(126096);
        LinearLayout linearLayout = rootView;
        TraceWeaver.o(126096);
        return linearLayout;
    }
}
