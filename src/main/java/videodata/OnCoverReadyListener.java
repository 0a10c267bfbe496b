package videodata;

import android.widget.ImageView;

/**
 * Told the cover image of a compilation page's header once its holder is created, so the page can
 * size it and follow touches on it.
 */
public interface OnCoverReadyListener {

    void onCoverReady(ImageView cover);
}
