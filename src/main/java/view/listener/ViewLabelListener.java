/*
 * Callback given a view's new label with its width, padding and margin values.
 */
package view.listener;

import android.view.View;

public interface ViewLabelListener {
    void onLabelChanged(View view, CharSequence newLabel, int referenceWidth, int padding, int bagMargin);
}
