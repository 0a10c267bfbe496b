/*
 * Full-screen relay screen that, on its first resume, routes to the target named by the
 * action_param extra along with the trace_id extra, and finishes itself on the next resume, when
 * the user comes back.
 */
package com.nearme.play.module.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import com.nearme.play.card.impl.R;

public class FSOpenGameHelpActivity extends Activity {

    boolean launched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launched survives recreation, so a restored instance finishes on resume instead of
        // routing a second time.
        launched = savedInstanceState != null && savedInstanceState.getBoolean("launched");
        final View decorView = getWindow().getDecorView();
        int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(visibility);
        setContentView(R.layout.qg_fullscreen_layout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launched", launched);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (launched) {
            finish();
        } else {
            launched = true;
            JumpRouter.jumpWithTraceId(this, getIntent().getStringExtra("action_param"), getIntent().getStringExtra("trace_id"));
        }
    }
}
