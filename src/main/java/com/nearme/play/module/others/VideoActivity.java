/*
 * Plays one video URL full screen. launch packs the URL into the intent, and onCreate hides the
 * status bar, binds BDVideoView to that URL and wires its back control to finish. The view then
 * follows the activity lifecycle: it is resumed in onStart, paused in onStop and released in
 * onDestroy.
 */
package com.nearme.play.module.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nearme.play.card.impl.R;
import com.nearme.play.view.video.BDVideoView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;

import dialog.StatusBarUtil;

import videocontrol.VideoControlListener;

public class VideoActivity extends AppCompatActivity {

    private BDVideoView videoView;

    public VideoActivity() {
        TraceWeaver.i(123256);
        TraceWeaver.o(123256);
    }

    public static void launch(Context context, String url) {
        TraceWeaver.i(123265);
        Intent intent = new Intent(context, VideoActivity.class);
        // The "url" key must match the key read in onCreate.
        intent.putExtra("url", url);
        context.startActivity(intent);
        TraceWeaver.o(123265);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.others.VideoActivity");
        TraceWeaver.i(123258);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        StatusBarUtil.setStatusBarVisible(this, false);
        // The status bar is hidden first, then ActivityUtils sets full-screen mode before the view
        // is looked up.
        ActivityUtils.initFullScreenActivity(this);

        String url = getIntent().getStringExtra("url");
        videoView = findViewById(R.id.video_view);
        // The listener acts only on back, which closes the activity. Control-state changes are
        // traced and otherwise ignored.
        videoView.setOnVideoControlListener(new VideoControlListener() {
            {
                TraceWeaver.i(123251);
                TraceWeaver.o(123251);
            }

            @Override
            public void onControlChanged(int status) {
                TraceWeaver.i(123254);
                TraceWeaver.o(123254);
            }

            @Override
            public void onBack() {
                TraceWeaver.i(123257);
                VideoActivity.this.finish();
                TraceWeaver.o(123257);
            }
        });
        // The path comes straight from the extra with no check, so whatever launch passed is
        // handed to the player.
        videoView.setVideoPath(url);
        TraceWeaver.o(123258);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(123263);
        super.onDestroy();
        // The view is released after super.onDestroy, as the last step of the activity's teardown.
        videoView.release();
        TraceWeaver.o(123263);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(123261);
        super.onStart();
        // videoView is assigned in onCreate, which Android runs before onStart and onStop.
        // Playback resumes when the activity becomes visible and pauses when it stops being
        // visible.
        videoView.resume();
        TraceWeaver.o(123261);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(123259);
        super.onStop();
        videoView.pause();
        TraceWeaver.o(123259);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
