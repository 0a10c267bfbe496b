package com.oplus.play.module.welfare.component.export.level;

/**
 * The level pages' pager contract: PhotoPageTransformer reports, for the page that enters from the
 * right, its position (0 in place .. 1 one page away) as it scrolls.
 */
public final class LevelPager {

    private LevelPager() {
    }

    public interface OnPageScrollCallback {

        void onPageScroll(float position);
    }
}
