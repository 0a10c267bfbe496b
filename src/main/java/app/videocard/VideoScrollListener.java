/*
 * Callbacks for page changes, and for visibility and focus changes by screen position.
 */
package app.videocard;

public interface VideoScrollListener {
    void onPageChanged(int newPos);

    void onVisibilityChanged(boolean visible, int screenPos);

    void onFocusChanged(int screenPos, boolean focused);
}
