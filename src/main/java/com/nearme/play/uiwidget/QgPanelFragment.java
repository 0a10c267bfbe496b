/*
 * Panel fragment whose show-on-first-panel getter and setter just call the parent between
 * TraceWeaver entry and exit calls. The value is a boxed Boolean on both sides.
 */
package com.nearme.play.uiwidget;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgPanelFragment extends COUIPanelFragment {

    public QgPanelFragment() {
        TraceWeaver.i(105513);
        TraceWeaver.o(105513);
    }

    @Override
    public void setShowOnFirstPanel(Boolean show) {
        TraceWeaver.i(105515);
        super.setShowOnFirstPanel(show);
        TraceWeaver.o(105515);
    }

    @Override
    public Boolean getShowOnFirstPanel() {
        TraceWeaver.i(105516);
        // The parent value is read before the exit call, so the traced span covers the parent
        // call.
        Boolean aBoolean = super.getShowOnFirstPanel();
        TraceWeaver.o(105516);
        return aBoolean;
    }
}
