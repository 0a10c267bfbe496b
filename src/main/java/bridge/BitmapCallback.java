package bridge;

import android.graphics.Bitmap;

/**
 * Receives an image the host loaded for the game toolbar.
 */
public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
