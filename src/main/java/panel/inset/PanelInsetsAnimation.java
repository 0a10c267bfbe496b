/*
 * Abstract contract that PanelInsetsController delegates to, with one implementation chosen per
 * API level: apply window insets to a panel, reset, accept a state value and report whether inset
 * animation is supported.
 */
package panel.inset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class PanelInsetsAnimation {

    protected PanelInsetsAnimation() {
        TraceWeaver.i(102640);
        TraceWeaver.o(102640);
    }

    public abstract void applyInsets(Context context, ViewGroup container, WindowInsets windowInsets, View panel, boolean animate);

    public abstract void reset();

    public abstract void setState(int state);

    public abstract boolean supportsInsetsAnimation();
}
