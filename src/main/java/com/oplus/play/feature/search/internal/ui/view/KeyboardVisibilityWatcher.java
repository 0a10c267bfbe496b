/*
 * Infers when the soft keyboard opens or closes from changes in the height of the window's visible
 * display frame. The constructor registers a global-layout listener on the activity's decor view,
 * and attach builds a watcher and installs the callback that this listener reads on each layout
 * pass. The first pass only records a baseline height. Later passes report an opening or a closing
 * only when the height moves by more than 200 pixels, and the baseline then moves to the new
 * height.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalreren.perftest.trace.TraceWeaver;

public class KeyboardVisibilityWatcher {
    private final View decorView;
    private OnKeyboardStateListener listener;
    /**
     * Visible frame height at the last reported change; zero means no baseline has been recorded
     * yet.
     */
    int lastVisibleHeight;

    public static void attach(Activity activity, OnKeyboardStateListener listener) {
        TraceWeaver.i(84389);
        new KeyboardVisibilityWatcher(activity).setListener(listener);
        TraceWeaver.o(84389);
    }

    public KeyboardVisibilityWatcher(Activity activity) {
        // 获取根窗口
        TraceWeaver.i(84376);
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(84327);
                TraceWeaver.o(84327);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(84333);
                Rect rect = new Rect();
                // visibleHeight is the height of the window area visible on this pass, and the
                // checks below compare it with lastVisibleHeight.
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();

                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    TraceWeaver.o(84333);
                    return;
                }

                if (lastVisibleHeight == visibleHeight) {
                    TraceWeaver.o(84333);
                    return;
                }

                // 如果可见高度减少超过一定数量（比如 200px），认为键盘已打开
                if (lastVisibleHeight - visibleHeight > 200) {
                    // Example: baseline 2000 and new height 1200 is a drop of 800, which is over
                    // 200, so onKeyboardOpened gets 800 and 1200 becomes the baseline. A change of
                    // 200 or less leaves the baseline as it was, so small shifts keep being
                    // measured against the old value.
                    if (listener != null) {
                        listener.onKeyboardOpened(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                    TraceWeaver.o(84333);
                    return;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardClosed(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }

                TraceWeaver.o(84333);
            }
        });
        TraceWeaver.o(84376);
    }

    public interface OnKeyboardStateListener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed(int keyboardHeight);
    }

    /**
     * Private, so only attach can set a listener. A watcher made with the public constructor alone
     * still tracks the baseline but reports nothing.
     */
    private void setListener(OnKeyboardStateListener listener) {
        TraceWeaver.i(84385);
        this.listener = listener;
        TraceWeaver.o(84385);
    }
}
