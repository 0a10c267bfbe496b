package app.nav;

import android.view.View;

import java.lang.ref.WeakReference;

import keyboard.BasePresenter;

/**
 * The chat screen's input panel (faces, games, more actions): while it shows, a back action
 * closes the panel instead of leaving the chat. The chat screen hands its panel over when it sets
 * the panel up; the panel is held weakly, so a closed screen leaves nothing behind.
 */
public final class BackNavigator {
    private static WeakReference<View> panel;

    private BackNavigator() {
    }

    public static void setPanel(View switchPanel) {
        panel = switchPanel != null ? new WeakReference<>(switchPanel) : null;
    }

    /** True while the handed-over panel is attached and shown. */
    public static boolean hasPendingReturn() {
        View view = panel != null ? panel.get() : null;
        return view != null && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE;
    }

    /** Closes the panel (and the keyboard with it). */
    public static void returnToPrevious() {
        View view = panel != null ? panel.get() : null;
        if (view != null) {
            BasePresenter.hidePanel(view);
        }
    }
}
