/*
 * Opens the panel's dialog using the task's activity and data wrapper, then calls onGameMore on
 * the menu callback if one is set. show returns without a dialog when both item lists are null.
 */
package com.nearme.play.sdk.game.toolbar;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

class ShowDialogClickListener implements View.OnClickListener {
    final ShowPanelTask task;

    @Override
    public void onClick(View v) {
        TraceWeaver.i(294);
        task.panel.show(task.activity, task.dataWrapper);
        if (task.panel.listener != null) {
            task.panel.listener.onGameMore();
        }
        TraceWeaver.o(294);
    }

    ShowDialogClickListener(ShowPanelTask task) {
        this.task = task;
        TraceWeaver.i(288);
        TraceWeaver.o(288);
    }
}
