/*
 * A global layout listener that resizes a root view to the bottom of the visible window, so
 * content stays above the on-screen keyboard. attachTo registers it and records the view's layout
 * params and original height. Each layout pass compares the visible bottom with the last one seen.
 * restoreLayout unregisters it and restores the original height. attachTo must succeed with a
 * non-null view before the other methods run, because they use its fields.
 */
package media.capture;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 键盘高度变化监听器
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    /**
     * Starts at 0, so the first layout pass always resizes to the visible bottom.
     */
    private int lastBottom;
    private int maxKeyboardHeight;
    private ViewGroup.LayoutParams layoutParams;
    private int originalHeight;

    public KeyboardHeightListener() {
        TraceWeaver.i(87337);
        this.maxKeyboardHeight = 0;
        TraceWeaver.o(87337);
    }

    @Override
    public void onGlobalLayout() {
        TraceWeaver.i(87341);
        int visibleBottom = getVisibleBottom();
        int heightDiff = Math.abs(this.lastBottom - visibleBottom);
        // Changes of 50 pixels or less are ignored. Example: last 2000 and visible 1200 give 800,
        // so the height becomes 1200.
        if (heightDiff > 50) {
            int lastBottom = this.lastBottom;
            // The first change, measured from 0, is skipped so it is not taken as a keyboard
            // height.
            if (lastBottom > 0 && heightDiff > this.maxKeyboardHeight) {
                this.maxKeyboardHeight = heightDiff;
            }
            this.lastBottom = visibleBottom;
            this.layoutParams.height = visibleBottom;
            this.rootView.requestLayout();
        }
        TraceWeaver.o(87341);
    }

    private int getVisibleBottom() {
        TraceWeaver.i(87351);
        Rect r = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        TraceWeaver.o(87351);
        return visibleBottom;
    }

    public void restoreLayout() {
        TraceWeaver.i(87355);
        this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Restoring the recorded height undoes all the resizing done in onGlobalLayout.
        this.layoutParams.height = this.originalHeight;
        this.rootView.requestLayout();
        TraceWeaver.o(87355);
    }

    public void attachTo(View rootView) {
        TraceWeaver.i(87360);
        if (rootView != null) {
            this.rootView = rootView;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            this.layoutParams = layoutParams;
            this.originalHeight = layoutParams.height;
        }
        TraceWeaver.o(87360);
    }
}
