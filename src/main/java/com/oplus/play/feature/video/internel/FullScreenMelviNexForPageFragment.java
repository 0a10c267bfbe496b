/*
 * Full-screen video fragment that changes only the video style of FullScreenMelviNexFragment,
 * returning MODE_3, which initView passes to the presenter as its start position.
 */
package com.oplus.play.feature.video.internel;

import com.dalreren.perftest.trace.TraceWeaver;

import app.videocard.FullScreenVideoCardWrapper;

/**
 * Full-screen video zone variant with its own video style.
 */
public class FullScreenMelviNexForPageFragment extends FullScreenMelviNexFragment {


    public FullScreenMelviNexForPageFragment() {
        TraceWeaver.i(83670);
        TraceWeaver.o(83670);
    }

    @Override
    public int getVideoStyle() {
        TraceWeaver.i(83674);
        TraceWeaver.o(83674);
        return FullScreenVideoCardWrapper.MODE_3;
    }
}
