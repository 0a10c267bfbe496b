/*
 * Guards a view against repeated taps by making it unclickable for one second, then re-enabling it
 * through a delayed post on the view itself.
 */
package com.nearme.play.card.impl.util;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public class FastClickProofUtil {
    public FastClickProofUtil() {
        TraceWeaver.i(131746);
        TraceWeaver.o(131746);
    }

    public static void proof(final View view) {
        TraceWeaver.i(131748);
        // After the delay the view is always set back to clickable, whatever its state was before
        // this call.
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 1000L);
        TraceWeaver.o(131748);
    }
}
