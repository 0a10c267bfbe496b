/*
 * Callback given a view and its previous left, top, right and bottom edges.
 */
package view.listener;

import android.view.View;

public interface ViewPositionListener {
    void onPositionChanged(View view, int previousLeft, int previousTop, int previousRight, int previousBottom);
}
