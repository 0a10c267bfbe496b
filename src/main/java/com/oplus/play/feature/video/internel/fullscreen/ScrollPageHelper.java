package com.oplus.play.feature.video.internel.fullscreen;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps a full-screen pager one page at a time (the pages fill the list, so each settles flush
 * with the top, or the start edge when the list runs horizontally).
 */
public class ScrollPageHelper extends PagerSnapHelper {

    private final int gravity;
    private final boolean snapLastItem;

    public ScrollPageHelper(int gravity, boolean snapLastItem) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
    }
}
