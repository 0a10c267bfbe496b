/*
 * A thin front for panel inset handling: the constructor picks one PanelInsetsAnimation
 * implementation by SDK level, and each public method forwards its call unchanged, wrapped in
 * paired TraceWeaver markers. The choice is fixed for the controller's lifetime, so callers never
 * check the platform themselves.
 */
package panel.inset;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.dalreren.perftest.trace.TraceWeaver;

public class PanelInsetsController {
    private final PanelInsetsAnimation delegate;

    public PanelInsetsController() {
        TraceWeaver.i(104449);
        // API 30 and later use the WindowInsets-type based animator; older releases fall back to
        // PanelInsetAnimator.
        if (Build.VERSION.SDK_INT >= 30) {
            delegate = new ImeInsetsAnimationApi30();
        } else {
            delegate = new PanelInsetAnimator();
        }
        TraceWeaver.o(104449);
    }

    public void applyInsets(Context context, ViewGroup container, WindowInsets windowInsets, View panel, boolean animate) {
        TraceWeaver.i(104456);
        delegate.applyInsets(context, container, windowInsets, panel, animate);
        TraceWeaver.o(104456);
    }

    public void reset() {
        TraceWeaver.i(104465);
        delegate.reset();
        TraceWeaver.o(104465);
    }

    public void setState(int state) {
        TraceWeaver.i(104475);
        delegate.setState(state);
        TraceWeaver.o(104475);
    }

    public boolean supportsInsetsAnimation() {
        TraceWeaver.i(104467);
        boolean supports = delegate.supportsInsetsAnimation();
        TraceWeaver.o(104467);
        return supports;
    }

}
