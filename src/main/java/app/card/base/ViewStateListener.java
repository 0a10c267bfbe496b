/*
 * Callbacks for a page's visibility change and its page selection or scrolling.
 */
package app.card.base;

/**
 * 页面状态回调
 */

public interface ViewStateListener {
    void onVisibilityChanged(Boolean v);

    void onPageSelected(int position);

    void onPageScrolled(int position);
}
