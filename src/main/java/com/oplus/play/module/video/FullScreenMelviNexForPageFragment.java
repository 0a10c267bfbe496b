/*
 * The full-screen video fragment with only its style changed to VideoStyle.PAGE, which the
 * inherited initView hands to the controller.
 */
package com.oplus.play.module.video;

import com.dalreren.perftest.trace.TraceWeaver;

import video.VideoStyle;

public class FullScreenMelviNexForPageFragment extends FullScreenMelviNexFragment {

    public FullScreenMelviNexForPageFragment() {
        TraceWeaver.i(95580);
        TraceWeaver.o(95580);
    }

    @Override
    public int getVideoStyle() {
        TraceWeaver.i(95587);
        TraceWeaver.o(95587);
        return VideoStyle.PAGE;
    }
}
