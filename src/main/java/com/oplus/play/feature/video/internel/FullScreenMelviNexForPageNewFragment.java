/*
 * Extends the page variant, overriding the video style to MODE_4 and the tab id to 109; the tab id
 * feeds getTracker's lookup of page and experiment ids, and the style sets the presenter's start
 * position.
 */
package com.oplus.play.feature.video.internel;

import com.dalreren.perftest.trace.TraceWeaver;

import app.videocard.FullScreenVideoCardWrapper;

/**
 * Full-screen video zone variant with its own video style and tab id.
 */
public class FullScreenMelviNexForPageNewFragment extends FullScreenMelviNexForPageFragment {


    public FullScreenMelviNexForPageNewFragment() {
        TraceWeaver.i(83688);
        TraceWeaver.o(83688);
    }

    @Override
    public int getVideoStyle() {
        TraceWeaver.i(83690);
        TraceWeaver.o(83690);
        return FullScreenVideoCardWrapper.MODE_4;
    }

    @Override
    protected int getTabId() {
        TraceWeaver.i(83691);
        TraceWeaver.o(83691);
        return 109;
    }
}
