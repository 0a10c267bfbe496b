/*
 * One callback that reports the position an item snapped to.
 */
package app.card.base;

/**
 * 条目吸附回调
 */

public interface SnapListener {
    void onSnap(int position);
}
