package com.oplus.play.middleware.comp.common.util;

import android.view.View;

/**
 * Keeps a clicked view from taking a second tap while the action it started is running.
 */
public final class ClickHelper {

    /** How long a clicked view ignores taps. */
    private static final long CLICK_BLOCK_MS = 1000L;

    private ClickHelper() {
    }

    public static void onViewClicked(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), CLICK_BLOCK_MS);
    }
}
