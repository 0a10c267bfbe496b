package com.nearme.play.sdk.game.toolbar;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Sends the back action to the host bridge and dismiss to the menu callback, each only if it is set.
 */
class DismissClickListener implements View.OnClickListener {
    final ShowPanelTask task;

    @Override
    public void onClick(View v) {
        TraceWeaver.i(320);
        if (task.panel.statsReporter != null) {
            task.panel.statsReporter.onBackAction();
        }
        if (task.panel.listener != null) {
            task.panel.listener.onDismiss();
        }
        TraceWeaver.o(320);
    }

    DismissClickListener(ShowPanelTask task) {
        this.task = task;
        TraceWeaver.i(314);
        TraceWeaver.o(314);
    }
}
