/*
 * Shows a stub full-screen layout and closes itself when it is resumed after the process-wide
 * PlayStateHolder reports that playback has ended.
 */
package com.nearme.player.ui.show;

import android.app.Activity;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;

import playback.PlayStateHolder;
import ui.video.DefaultValues;

public class FakeFullScreenActivity extends Activity {

    public FakeFullScreenActivity() {
        TraceWeaver.i(93597);
        TraceWeaver.o(93597);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.player.ui.show.FakeFullScreenActivity");
        TraceWeaver.i(93599);
        super.onCreate(savedInstanceState);
        setContentView(DefaultValues.LAYOUT_FULL_SCREEN_STUB);
        TraceWeaver.o(93599);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(93603);
        super.onResume();
        // The ended flag is read on every resume, so coming back to this page after playback
        // finished closes it; while playback has not ended the page stays open.
        if (PlayStateHolder.getInstance().ended) {
            finish();
        }
        TraceWeaver.o(93603);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
