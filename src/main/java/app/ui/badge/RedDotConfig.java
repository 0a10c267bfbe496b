/*
 * Stores a point mode, a number and a text, and copies them onto a COUIHintRedDot when applyTo is
 * called. The setters only store values and do not touch any view.
 */
package app.ui.badge;

import androidx.annotation.NonNull;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.dalreren.perftest.trace.TraceWeaver;

public class RedDotConfig {
    private int pointMode;
    private int pointNumber;
    private String pointText;

    public RedDotConfig() {
        TraceWeaver.i(10163);
        TraceWeaver.o(10163);
    }

    /**
     * All three values are applied every time in the order mode, number, text. Values never set
     * are applied as 0 or null.
     */
    public void applyTo(@NonNull COUIHintRedDot pointView) {
        TraceWeaver.i(10215);
        pointView.setPointMode(pointMode);
        pointView.setPointNumber(pointNumber);
        pointView.setPointText(pointText);
        TraceWeaver.o(10215);
    }

    // setters
    public void setPointMode(int pointMode) {
        TraceWeaver.i(10180);
        this.pointMode = pointMode;
        TraceWeaver.o(10180);
    }

    public void setPointNumber(int pointNumber) {
        TraceWeaver.i(10192);
        this.pointNumber = pointNumber;
        TraceWeaver.o(10192);
    }

    public void setPointText(String pointText) {
        TraceWeaver.i(10207);
        this.pointText = pointText;
        TraceWeaver.o(10207);
    }
}
