/*
 * The page variant with VideoStyle.PAGE_NEW as its style and 109 as the statistics page code
 * instead of the inherited 105. onCreateStatPageInfo turns that code into page info.
 */
package com.oplus.play.module.video;

import com.dalreren.perftest.trace.TraceWeaver;

import video.VideoStyle;

public class FullScreenMelviNexForPageNewFragment extends FullScreenMelviNexForPageFragment {

    public FullScreenMelviNexForPageNewFragment() {
        TraceWeaver.i(95618);
        TraceWeaver.o(95618);
    }

    @Override
    public int getVideoStyle() {
        TraceWeaver.i(95624);
        TraceWeaver.o(95624);
        return VideoStyle.PAGE_NEW;
    }

    @Override
    protected int getStatPageId() {
        TraceWeaver.i(95629);
        TraceWeaver.o(95629);
        return 109;
    }
}
